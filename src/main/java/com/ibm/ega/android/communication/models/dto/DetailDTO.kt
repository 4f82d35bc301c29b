/*
 * Holds one detail line: a plain sequence number plus a service concept and a net money amount
 * marked @Encrypted, all nullable.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class DetailDTO(
    val sequence: Int?,
    @Encrypted val service: CodeableConceptDTO?,
    @Encrypted val net: MoneyDTO?
)
