package com.ibm.ega.android.datatransfer.models

/**
 * Every DataTransferState case implements this, so totalCount can be read without checking which
 * case it is.
 */
interface DataTransferTotalCount {

    /**
     * The total count of the data transfer
     */
    val totalCount: Int
}
