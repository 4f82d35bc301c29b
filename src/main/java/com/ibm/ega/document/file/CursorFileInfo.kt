package com.ibm.ega.document.file

import android.database.Cursor

/**
 * Holds file information related to the creation of a Document object.
 */
internal data class CursorFileInfo(val title: String, val size: Long) {

    /**
     * Reads name and size from the cursor's first row, then closes it; callers must not reuse the
     * cursor.
     */
    companion object {

        /**
         * Extracts file name and size from a given [Cursor].
         * The given [Cursor] is closed after reading.
         * @param cursor to extract file name and size
         * @return instance of [CursorFileInfo]
         */
        fun from(cursor: Cursor): CursorFileInfo = cursor.provideFileInfo()
    }
}
