/*
 * Readable counterpart of ActivityDefinitionDTO with the same field names: status is an
 * ActivityStatusDTOPlain enum, text fields are plain String, nested parts use their Plain types,
 * and every field stays nullable.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class ActivityDefinitionDTOPlain(
    val status: ActivityStatusDTOPlain?,
    val url: String?,
    val title: String?,
    val description: String?,
    val topic: List<CodeableConceptDTOPlain>?,
    val code: CodeableConceptDTOPlain?,
    val timingTiming: TimingDTOPlain?,
    val useContext: List<UsageContextDTOPlain>?,
    val extension: List<ExtensionDTOPlain>?
)
