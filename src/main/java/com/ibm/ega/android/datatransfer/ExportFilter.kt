/*
 * Filter choice for data-transfer listings: ALL or only NOT_DELIVERED.
 */
package com.ibm.ega.android.datatransfer

enum class ExportFilter {
    ALL,
    NOT_DELIVERED
}
