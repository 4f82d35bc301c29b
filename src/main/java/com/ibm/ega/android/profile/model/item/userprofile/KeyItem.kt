/*
 * Pairs a key string with its format name. toDTO copies both fields into a KeyDTO.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.profile.model.dto.userprofile.KeyDTO

data class KeyItem(val key: String, val format: String) {
    internal fun toDTO(): KeyDTO {
        return KeyDTO(key, format)
    }
}
