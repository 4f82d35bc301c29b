/*
 * Pairs each pickable type with its MIME type and multi-select flag. fromMimeType maps any unknown
 * type to IMAGE.
 */
package com.ibm.health.ui.filepicker

enum class FilePickerType(
    val mimeType: String,
    val isMultiSelect: Boolean
) {
    IMAGE("image/*", true),
    PDF("application/pdf", false);

    companion object {
        fun fromMimeType(mimeType: String): FilePickerType {
            return when (mimeType) {
                PDF.mimeType -> PDF
                else -> IMAGE
            }
        }
    }
}
