package com.ibm.ega.android.communication.models

/**
 * Data class describing a filter which is used when issuing a delete request for resources.
 *
 * @property deleteMode [DeleteMode] indicating which resources should be deleted.
 * @property includeRelations Optional [Boolean] whether to delete references down the chain.
 * @property typeFilter Optional [TypeFilter] which should be used to catch its underlying resources.
 */
data class DeleteFilter(
    val deleteMode: DeleteMode,
    val includeRelations: Boolean? = null,
    val typeFilter: TypeFilter? = null
)
