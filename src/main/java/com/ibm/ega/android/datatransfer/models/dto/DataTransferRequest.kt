package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.items.DataPool

/**
 * data class to start a data transfer. It has a list of data pools and an external access token.
 */
data class DataTransferRequest(
    val dataPools: List<DataPool>? = emptyList(),
    val externalAccessToken: String? = null
)
