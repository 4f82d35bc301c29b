/*
 * A request for one page: its anchor token, its direction and its item count.
 */
package com.ibm.ega.android.common.model

data class Pagination<out T>(val pageToken: T,
                             val isEndToken: Boolean = false,
                             val limit: Int)
