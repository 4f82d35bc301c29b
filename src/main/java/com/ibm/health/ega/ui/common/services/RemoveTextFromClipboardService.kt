/*
 * A job service that waits for the delay in its extras, then clears the clipboard if the primary
 * clip carries the label named there; ClipboardHelper schedules it.
 */
package com.ibm.health.ega.ui.common.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler

import com.ibm.health.ega.ui.common.util.ClipboardHelper

class RemoveTextFromClipboardService : JobService() {

    companion object {
        const val PARAM_LABEL = "EGA_LABEL_PARAM"
        const val PARAM_DELAYED = "EGA_DELAYED_PARAM"
        const val JOB_ID = 1
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val label = params?.extras?.getString(PARAM_LABEL)
        val delayed = params?.extras?.getLong(PARAM_DELAYED) ?: 0L
        Handler().postDelayed(
            {
                val clipboardHelper = ClipboardHelperKoinLookup("").value
                // A missing or unknown label matches no enum entry, so nothing is deleted, but the
                // job still finishes.
                ClipboardHelper.ClipboardLabel.values().find { it.name == label }?.let { clipboardHelper.deleteText(it) }
                // if true - reschedule the params (false == no reschedule)
                jobFinished(params, false)
            }, delayed
        )
        // True tells the system the work continues after return; jobFinished in the posted
        // callback ends it.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }
}
