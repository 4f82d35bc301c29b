/*
 * Holds contained data exchange fields: start and end dates, documents, data pool, resource type
 * and export state.
 */
package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class ContainedDataExchangeDTO(
    @field:Encrypted
    val startDate: Base64Value?,
    @field:Encrypted
    val endDate: Base64Value?,
    @field:Encrypted
    val documents: Base64Value?,
    @field:Encrypted
    val dataPool: Base64Value?,
    val resourceType : String?,
    @field:Encrypted
    val exportState : Base64Value?
) : ContainedDTO
