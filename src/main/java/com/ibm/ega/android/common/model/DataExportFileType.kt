/*
 * Export file types, each with its file suffix; DOCUMENT has none.
 */
package com.ibm.ega.android.common.model

enum class DataExportFileType(val suffix: String?) {
    JSON("json"), TEXT("txt"), DOCUMENT(null)
}
