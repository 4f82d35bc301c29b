/*
 * Builds the launch intent for a detail screen and sets up that screen's list and status bar. The
 * entry ID, and an optional extra value, go into the intent's extras under the ENTRY_ID and OTHER
 * keys. initialize gives the list a vertical layout and an adapter that starts out empty.
 */
package com.ibm.health.ega.ui.common.detailview.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.common.detailview.preview.MessageClickListener
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ui.util.setTransparentStatusBar

class DetailActivityUtil {

    companion object {
        const val ENTRY_ID = "EntryId"
        const val OTHER = "other"

        fun intent(
            entryId: String,
            activityClass: Class<out AppCompatActivity>,
            context: Context,
            other: String? = null
        ): Intent = Intent(context, activityClass).apply {
            val extras = Bundle().apply {
                putString(ENTRY_ID, entryId)
                // OTHER is only written when it is non-null, so a null value leaves the key absent
                // rather than storing null.
                other?.let { putString(OTHER, other) }
            }
            putExtras(extras)
        }

        fun initialize(
            recyclerView: RecyclerView,
            isStatusBarLight: Boolean,
            activity: AppCompatActivity,
            messageClickListener: MessageClickListener? = null
        ) = with(recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            // The adapter starts with an empty list, so no rows appear until it gets data; a null
            // listener is passed on as it is.
            adapter = DetailViewAdapter(emptyList(), messageClickListener)
            activity.window.setTransparentStatusBar(isStatusBarLight)
        }

    }
}
