package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.ega.android.communication.models.items.Reference

/**
 * Internal DTO representation
 */
data class ExtensionDTOPlain(val url: String,
                             val valueUri: String? = null,
                             val valueString: String? = null,
                             val valueBoolean: Boolean? = null,
                             val valuePositiveInt: Int? = null,
                             val valueCoding: CodingDTOPlain? = null,
                             val valueReference: Reference? = null,
                             val valuePeriod: PeriodDTOPlain? = null,
                             val timing: TimingDTOPlain? = null
)
