/*
 * Holds a key and its format for conversion to a KeyItem.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.userprofile.KeyItem

data class KeyDTO(val key: String?, val format: String?) {
    fun toItem(): KeyItem {
        // If either value is null, conversion throws instead of returning a partial item.
        if (key != null && format != null)
            return KeyItem(key, format)

        throw NetworkError.MappingException("Key or format are missing")
    }
}
