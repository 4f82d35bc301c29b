package com.ibm.ega.document.file

import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.Document.EditState.FileChanged

/**
 * Merges current Document with information provided in a given file descriptor object.
 * @receiver instance of the Document
 * @param fileDescriptor object to merge as Document
 * @return copy of the current Document with new EditState and updated file properties.
 */
fun Document.mergeWith(fileDescriptor: FileDescriptor) =
    copy(
        title = fileDescriptor.title,
        fileType = fileDescriptor.file.getFileType(),
        editState = FileChanged,
        file = fileDescriptor.file,
        size = fileDescriptor.size
    )
