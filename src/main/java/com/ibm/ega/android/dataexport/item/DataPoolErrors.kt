package com.ibm.ega.android.dataexport.item

import com.ibm.ega.android.common.EgaError

/**
 * A Mapping that defines the type of the data pool, and the errors that are the result of fetching that DataPool
 */
data class DataPoolErrors(val dataPoolName: String, val errors: List<EgaError>)
