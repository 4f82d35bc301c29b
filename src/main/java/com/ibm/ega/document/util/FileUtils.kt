/*
 * Copies an input stream into a file, returning the file or an EgaError through Either, and
 * creates uniquely named temp files in a directory made on demand. The copy uses the package's
 * transferTo, which closes the output stream, while use closes the input.
 */
package com.ibm.ega.document.util

import com.ibm.ega.document.util.transferTo as transferToAndClose
import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.io.use

class FileUtils {
    fun convertStreamToFile(decryptedStream: InputStream, outputFile: File): Either<EgaError, File> {
        return try {
            decryptedStream.use {
                val success = decryptedStream.transferToAndClose(
                    FileOutputStream(outputFile)
                )
                if (success) {
                    Right(outputFile)
                } else Left(
                    ErrorType.exception(
                        throwable = IOException("Could not write to file")
                    )
                )
            }
        } catch (e: IOException) {
            // Failing to open outputFile (FileNotFoundException) or to read and write comes back
            // here as Left instead of propagating.
            Left(ErrorType.exception(e))
        } catch (e: SymmetricKeyEncryptorException) {
            Left(
                ErrorType.exception(e)
            )
        }
    }

    @Throws(IOException::class)
    fun createTempFile(ofExtension: String, tempDir: File): File {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // Catches both a failed mkdirs and a path that already exists as a regular file.
        if (!tempDir.isDirectory) throw IOException("No such directory: ${tempDir.absolutePath}")
        // For ofExtension "pdf" the name starts with doc_ and ends in .pdf.
        return File.createTempFile("doc_", ".$ofExtension", tempDir)
    }
}
