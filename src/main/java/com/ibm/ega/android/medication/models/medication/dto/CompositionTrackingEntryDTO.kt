/*
 * Holds one tracking entry as three nullable Base64Value fields, each marked @Encrypted, with no
 * logic of its own.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class CompositionTrackingEntryDTO(
        @Encrypted val dayTime: Base64Value?,
        @Encrypted val customTimeStamp: Base64Value?,
        @Encrypted val checked: Base64Value?
)
