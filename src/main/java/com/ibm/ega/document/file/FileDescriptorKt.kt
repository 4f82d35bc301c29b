/*
 * Copies the content behind a Uri into a new temp file in an output directory and returns a
 * FileDescriptor with that file, a display name and a size. convertToTmpFile picks the file suffix
 * from the Uri's MIME type. It first tries the content-resolver path, which reads name and size
 * from a cursor query. If that yields nothing, it treats the Uri's path as a local file. Both
 * paths copy bytes through transferTo, which uses Okio and closes the streams.
 */
package com.ibm.ega.document.file

import com.ibm.ega.android.common.file.FileType
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import okio.Okio

internal fun convertToTmpFile(
    uri: Uri,
    contentResolver: ContentResolver,
    outputDir: File,
    prefix: String = "doc_"
): FileDescriptor {

    // If the directory still can't be created, createTempFile below throws an IOException.
    if (!outputDir.exists()) outputDir.mkdirs()

    val mimeType = getMimeType(uri, contentResolver)
    // An unknown MIME type is looked up as an empty string.
    val suffix = ".${FileType.findByMimeType(mimeType ?: "").extension}"

    val outputFile = File.createTempFile(prefix, suffix, outputDir)

    val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)

    // The local-file branch runs when the query returns no cursor or the resolver opens no stream.
    return convertContentToTmpFile(uri, contentResolver, cursor, outputFile)
        ?: convertFileToTmpFile(uri, outputFile)
}

private fun getMimeType(
    uri: Uri,
    contentResolver: ContentResolver
): String? =
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        contentResolver.getType(uri)
    } else {
        // The extension is lowercased with Locale.ROOT, so "scan.PDF" maps through "pdf" to a MIME
        // type whatever the device locale is.
        MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            .toLowerCase(Locale.ROOT)
            .let { extension -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) }
    }

private fun convertFileToTmpFile(
    uri: Uri,
    outputFile: File
): FileDescriptor {
    // Throws a NullPointerException when the Uri has no path.
    val file = File(uri.path!!)
    return transferTo(
        FileInputStream(file),
        file.name,
        file.length(),
        outputFile
    )
}

private fun convertContentToTmpFile(
    uri: Uri,
    contentResolver: ContentResolver,
    cursor: Cursor?,
    outputFile: File
): FileDescriptor? =
    cursor?.run {
        // Name and size come from the provider's columns, not from counting the copied bytes.
        provideFileInfo()?.let { (name, size) ->
            contentResolver.openInputStream(uri)?.let { inputStream ->
                transferTo(
                    inputStream,
                    name,
                    size,
                    outputFile
                )
            }
        }
    }

private fun transferTo(
    inputStream: InputStream,
    fileName: String,
    fileSize: Long,
    outputFile: File,
    closeAfterWrite: Boolean = true
): FileDescriptor =
    outputFile.outputStream().buffered().let { outputStream ->
        inputStream.buffered().let { input ->

            if (!input.transferTo(outputStream, closeAfterWrite))
                throw IOException("Failed to transfer data from (ContentResolver) InputStream to OutputStream")
            else
                input

        }.apply { close() }

    }.run {
        inputStream.close()
        // The reported size is the cursor value or File.length() from before the copy.
        FileDescriptor(
            outputFile,
            fileName,
            fileSize
        )
    }

internal fun Cursor.provideFileInfo(closeAfterRead: Boolean = true): CursorFileInfo =
    getColumnIndex(OpenableColumns.DISPLAY_NAME).let { nameIndex ->
        getColumnIndex(OpenableColumns.SIZE).let { sizeIndex ->
            try {
                moveToFirst()
                // Requires DISPLAY_NAME and SIZE columns and at least one row; a null name becomes
                // an empty title.
                CursorFileInfo(getString(nameIndex).orEmpty(), getLong(sizeIndex))
            } finally {
                if (closeAfterRead) close()
            }
        }
    }

private fun InputStream.transferTo(
    out: OutputStream,
    closeAfterWrite: Boolean = true
): Boolean {
    // use closes source and sink even if writeAll throws.
    Okio.source(this).use { source ->
        Okio.buffer(Okio.sink(out)).use { sink ->
            sink.writeAll(source)
            sink.flush()
        }
    }
    if (closeAfterWrite) out.close()
    return true
}
