/*
 * Carries the summary's nullable title and its document responses, which default to an empty list.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import com.ibm.ega.android.datatransfer.models.CareProviderResponse

data class CareProviderSummaryPresentation(
    val title: String?,
    val careProviderResponses: List<CareProviderResponse> = emptyList()
)
