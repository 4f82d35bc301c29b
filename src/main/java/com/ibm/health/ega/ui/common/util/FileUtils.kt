package com.ibm.health.ega.ui.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import java.io.File

/**
 * Sharing exported files with other apps through the app's FileProvider, and announcing saved files to the media store.
 */
object FileUtils {

    private const val ZIP_MIME_TYPE = "application/zip"

    fun shareFile(activity: Activity?, file: File, fileType: FileType) =
        share(activity, file, fileType.mimeType)

    fun shareZipFile(activity: Activity?, file: File) = share(activity, file, ZIP_MIME_TYPE)

    /**
     * A file in [dir] named [name].[suffix]; when that exists, " (n)" is added to the name until the name is free.
     */
    fun getFilenameWithSuffix(dir: File, name: String, suffix: String): File {
        var file = File(dir, "$name.$suffix")
        var count = 1
        while (file.exists()) {
            file = File(dir, "$name (${count++}).$suffix")
        }
        return file
    }

    /**
     * Has the media scanner index [file], then calls [onSuccess] or [onError] on the main thread.
     */
    fun updateMediaScanner(
        context: Context,
        file: File,
        fileType: FileType,
        onError: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val mainHandler = Handler(Looper.getMainLooper())
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(fileType.mimeType)) { _, uri ->
            mainHandler.post { if (uri != null) onSuccess() else onError() }
        }
    }

    private fun share(activity: Activity?, file: File, mimeType: String) {
        activity ?: return
        val uri = FileProvider.getUriForFile(activity, activity.getString(R.string.ega_fileprovider_authority), file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
