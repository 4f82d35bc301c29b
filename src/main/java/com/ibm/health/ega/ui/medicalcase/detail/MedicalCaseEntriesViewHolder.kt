/*
 * Base holder for medical case entry rows; bind is a no-op unless a subclass overrides it.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class MedicalCaseEntriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(presentation: MedicalCaseEntriesPresentation, payloads: List<Any>) {
        // nothing to do here
    }
}
