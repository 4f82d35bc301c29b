/*
 * Holds the fields kept from a FHIR ActivityDefinition and derives three descriptive strings from
 * its extension list. Each derived property scans that list on first read through getValueFor and
 * caches the result, so later reads do not scan again. A null extension list, no matching url, or
 * a matching entry without valueString all give null.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Extracted from ActivityDefinition FHIR structure.
 * Vendor specific attributes are read lazily from [extension].
 */
data class ActivityDefinition(
    val status: ActivityStatus?,
    val url: String?,
    val title: String?,
    val description: String?,
    val topics: List<Topic>,
    val code: ActivityDefinitionCode?,
    val timing: Timing?,
    val usageContext: List<UsageContext>,
    val extension: List<Extension>?
) {

    val timingDescription: String? by lazy {
        extension?.getValueFor(URL_TIMING_DESCRIPTION)
    }

    val usageContextDescription: String? by lazy {
        extension?.getValueFor(URL_USAGE_CONTEXT_DESCRIPTION)
    }

    val reason: String? by lazy {
        extension?.getValueFor(URL_REASON)
    }

    /**
     * Returns the valueString of the first entry whose url matches exactly, so duplicate urls
     * resolve to the earliest one; gives null when none matches.
     */
    private fun List<Extension>.getValueFor(url: String) = firstOrNull { it.url == url }?.valueString

    companion object {
        /**
         * Extracted from [ActivityDefinition.extension]
         */
        const val URL_RECOMMENDED_CHECKUP = "http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en"

        /**
         * Extracted from [ActivityDefinition.extension]
         */
        const val URL_TIMING_DESCRIPTION = "http://fhir.ega.de/StructureDefinition/activitydefinition-timingtimingtext-en"

        /**
         * Extracted from [ActivityDefinition.extension]
         */
        const val URL_USAGE_CONTEXT_DESCRIPTION = "http://fhir.ega.de/StructureDefinition/activitydefinition-agetext-en"

        /**
         * Extracted from [ActivityDefinition.extension]
         */
        const val URL_REASON = "http://fhir.ega.de/StructureDefinition/activitydefinition-reason-en"
    }
}
