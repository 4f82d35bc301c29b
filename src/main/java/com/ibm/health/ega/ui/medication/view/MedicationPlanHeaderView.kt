/*
 * Shows a medication plan header in one of two modes: with a plan available, the plan card is
 * shown, the header button is hidden, and taps on the title and reminder texts run their
 * callbacks; otherwise the card is hidden and the header button runs the single callback. Each
 * mode also swaps the header text. Views are looked up again on every call, so the mode can be
 * switched at any time.
 */
package com.ibm.health.ega.ui.medication.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ega.ui.R

class MedicationPlanHeaderView
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        // Inflates into this view itself, so every findViewById below resolves against its own
        // children.
        inflate(context, R.layout.ega_medication_plan, this)
    }

    fun setAvailableInformation(
        actionPlan: () -> Unit = {},
        actionReminder: () -> Unit = {}
    ) {
        findViewById<CardView>(R.id.ega_medication_plan_container).visibility =
            View.VISIBLE

        findViewById<Button>(R.id.ega_medication_plan_header_button).visibility =
            View.GONE

        findViewById<TextView>(R.id.ega_medication_plan_title).setOnClickListener { actionPlan() }

        findViewById<TextView>(R.id.ega_medication_plan_reminder).setOnClickListener { actionReminder() }

        findViewById<TextView>(R.id.ega_medication_plan_header_text).text =
            context.getString(R.string.ega_medication_plan_share_info_text)
    }

    fun setScannableInformation(action: () -> Unit = {}) {

        findViewById<CardView>(R.id.ega_medication_plan_container).visibility =
            View.GONE

        findViewById<Button>(R.id.ega_medication_plan_header_button).visibility =
            View.VISIBLE

        findViewById<Button>(R.id.ega_medication_plan_header_button).setOnClickListener { action() }

        findViewById<TextView>(R.id.ega_medication_plan_header_text).text =
            context.getString(R.string.ega_medication_plan_info_text)

    }

    // Puts the enabled or disabled bell drawable above the reminder text.
    fun setReminderStatus(active: Boolean) {
        findViewById<TextView>(R.id.ega_medication_plan_reminder)
            .setCompoundDrawablesWithIntrinsicBounds(
                0,
                if (active) R.drawable.ega_ic_notification else R.drawable.ega_ic_notification_disabled,
                0,
                0
            )

    }
}
