/*
 * Shows one medication reminder row with an icon, a title and a time. The layout is inflated once
 * when the view is built and first filled from XML attributes. Callers may then overwrite the row
 * with setValues and dim its texts with setTextEnabled.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import org.threeten.bp.LocalTime

class MedicationReminderListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_medication_reminder_list_item, this)
        orientation = LinearLayout.VERTICAL

        // If an attribute is not set in XML, the icon falls back to the default medication
        // drawable, while title and time get null from getString and so show empty.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ReminderListItem,
            0, 0
        ).apply {
            findViewById<ImageView>(R.id.iv_medication_reminder_icon)
                .setImageResource(getResourceId(R.styleable.ReminderListItem_ega_icon, R.drawable.ega_common_ic_medication))

            findViewById<TextView>(R.id.tv_medication_reminder_title).text = getString(R.styleable.ReminderListItem_ega_title)
            findViewById<TextView>(R.id.tv_medication_reminder_time).text = getString(R.styleable.ReminderListItem_ega_alert_time)
            // The TypedArray must be recycled after the last read, and it must not be read after
            // that.
            recycle()
        }
    }

    fun setValues(medicationDaytime: MedicationDaytime, localTime: LocalTime) {
        findViewById<ImageView>(R.id.iv_medication_reminder_icon).setImageResource(medicationDaytime.getIconResId())
        findViewById<TextView>(R.id.tv_medication_reminder_title).text = context.getString(medicationDaytime.getTitleResId())
        // LocalTime.toString gives HH:mm when seconds and nanos are zero (for example 08:30) and
        // adds the seconds otherwise.
        findViewById<TextView>(R.id.tv_medication_reminder_time).text = localTime.toString()
    }

    fun setTextEnabled(active: Boolean) {
        findViewById<TextView>(R.id.tv_medication_reminder_title).isEnabled = active
        findViewById<TextView>(R.id.tv_medication_reminder_time).isEnabled = active
    }

}
