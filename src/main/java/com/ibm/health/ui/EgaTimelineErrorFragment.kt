package com.ibm.health.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Shows the timeline error (ega_timeline_error); tapping its text runs the action set with
 * [setAction], e.g. a reload.
 */
class EgaTimelineErrorFragment : Fragment() {

    private var action: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_timeline_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener { action?.invoke() }
    }

    fun setAction(action: () -> Unit) {
        this.action = action
    }
}
