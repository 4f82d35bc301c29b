/*
 * Copies labelled plain text to the system clipboard and removes it again, either at once or after
 * a delay. Deletion only touches the clipboard when the primary clip's label equals the given
 * label name, so a clip with any other label is left alone. A delayed deletion goes to the job
 * scheduler, which starts RemoveTextFromClipboardService with the label and delay; that service
 * waits and then calls deleteText.
 */
package com.ibm.health.ega.ui.common.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import com.ibm.health.ega.ui.common.services.RemoveTextFromClipboardService

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ClipboardHelper(private val context: Context) {

    /**
     * Each entry's name becomes the clip label, which is how deleteText and the job service
     * recognise the clips.
     */
    enum class ClipboardLabel {
        EGA_FINGERPRINT,
    }

    private val jobScheduler: JobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    private val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Copies text to the clipboard. If delayedDeletion is not null - the text will be removed after a provided number of seconds.
     */
    fun copyText(label: ClipboardLabel, text: String, delayedDeletion: Long? = null) {
        val clip = ClipData.newPlainText(label.name, text.subSequence(0, text.length))
        clipboard.setPrimaryClip(clip)
        delayedDeletion?.let { this.delayedDeletionOfText(label, it) }
    }

    /**
     * Clears all clips with [ClipboardLabel] specified.
     */
    fun clearAll() {
        ClipboardLabel.values().forEach {
            deleteText(it)
        }
    }

    fun deleteText(label: ClipboardLabel) {
        val clipboardDescription = clipboard.primaryClipDescription
        if (clipboardDescription != null) {
            if (clipboardDescription.label == label.name) {
                Timber.d("Deleting ${label.name} from clipboard.")
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        }
    }

    private fun delayedDeletionOfText(label: ClipboardLabel, delayedDeletion: Long) {
        val param = PersistableBundle().apply {
            putString(RemoveTextFromClipboardService.PARAM_LABEL, label.name)
            // Seconds become milliseconds here: a delay of 30 is stored as 30000, which the
            // service passes to postDelayed.
            putLong(RemoveTextFromClipboardService.PARAM_DELAYED, TimeUnit.SECONDS.toMillis(delayedDeletion))
        }

        val task = JobInfo.Builder(
            RemoveTextFromClipboardService.JOB_ID, // job id
            ComponentName(context, RemoveTextFromClipboardService::class.java)
        ) // service that will be used
            .setOverrideDeadline(0) // start almost instantly
            .setExtras(param)
            .build()

        // All delayed deletions share one job id, so scheduling again replaces a pending job.
        jobScheduler.schedule(task)
    }
}
