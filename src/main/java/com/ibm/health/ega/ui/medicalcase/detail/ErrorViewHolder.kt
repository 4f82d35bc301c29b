/*
 * Timeline error row whose error text, when tapped, runs the refresh callback given at
 * construction.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View
import com.ibm.health.ega.ui.R

/**
 * Error view holder.
 */
internal class ErrorViewHolder(
  itemView: View,
  private val refreshAction: () -> Unit
) : MedicalCaseEntriesViewHolder(itemView) {

  override fun bind(
    presentation: MedicalCaseEntriesPresentation,
    payloads: List<Any>
  ) {
    super.bind(presentation, payloads)
    // The click listener is set again on every bind, replacing the one from an earlier bind.
    itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener { refreshAction.invoke() }
  }
}
