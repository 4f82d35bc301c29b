package com.ibm.health.ega.ui.medication.reminder.tracking

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ui.util.setVisible

/**
 * Walks through the given daytimes one at a time and reports each confirm or decline to the target
 * fragment, then dismisses itself after the last one.
 */
class MedicationTrackingDialog : DialogFragment() {

    private var listener: MedicationStatusChangeListener? = null
    /**
     * Position in the daytime list. It starts at 0 and only moves forward on a button click.
     */
    private var index: Int = 0

    companion object {
        private const val TAG = "ega_medication_tracking_dialog"
        private const val KEY_DAY_TIMES = "KEY_DAY_TIMES"
        private const val KEY_MEDICATIONS = "KEY_MEDICATIONS"
        private const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"

        /**
         * The lists are ArrayLists so they can go into the arguments Bundle as Serializable
         * values.
         */
        fun createInstance(
            dayTimes: ArrayList<MedicationDaytime>,
            medications: ArrayList<MedicationItem>
        ): MedicationTrackingDialog =
            MedicationTrackingDialog().apply {
                val bundle = Bundle()
                bundle.putSerializable(KEY_DAY_TIMES, dayTimes)
                bundle.putSerializable(KEY_MEDICATIONS, medications)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.EgaHuiRoundedCornersDialogTheme)
        // Back press and outside touches do not close the dialog, so it only closes by answering
        // every daytime or when no daytime is left to show.
        isCancelable = false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medication_tracking_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView(index)
    }

    /**
     * targetFragment is deprecated. If the target does not implement the listener, answers are not
     * reported but the dialog still advances.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val target = targetFragment
        if (target is MedicationStatusChangeListener) {
            listener = target
        }
    }

    // Shows the daytime at the given position; dismisses once all daytimes have been answered.
    private fun updateView(index: Int) {
        val dayTimes = arguments?.getSerializable(KEY_DAY_TIMES) as? ArrayList<*>

        // Dismisses when the list is missing, empty, exhausted or holds something else. With 3
        // daytimes, the third answer sets index to 3, and 3 <= 3 dismisses.
        if (dayTimes == null || dayTimes.size <= index || dayTimes[index] !is MedicationDaytime) {
            dismiss()
            return
        }

        val daytime = dayTimes[index] as MedicationDaytime

        requireView().findViewById<TextView>(R.id.ega_medication_tracking_dialog_subtitle).apply {
            text = getString(daytime.getTitleResId())
        }

        // mutate() keeps the tint from spreading to other users of the same icon drawable.
        val icon = resources.getDrawable(daytime.getIconResId(), null)
        val wrapDrawable = DrawableCompat.wrap(icon.mutate())
        // getColor(int, Theme) exists only from API 23, so older devices use the deprecated
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrawableCompat.setTint(wrapDrawable, resources.getColor(R.color.ega_action_01, null))
        } else {
            @Suppress("DEPRECATION")
            DrawableCompat.setTint(wrapDrawable, resources.getColor(R.color.ega_action_01))
        }
        // SRC_IN keeps the icon's shape but fills it entirely with the tint color.
        DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN)

        requireView().findViewById<TextView>(R.id.ega_medication_tracking_dialog_title).apply {
            setCompoundDrawablesWithIntrinsicBounds(null, null, wrapDrawable, null)
        }

        requireView().findViewById<Button>(R.id.ega_medication_tracking_dialog_button_confirm)
            .apply {
                // The listeners are replaced on every step, so a click always reports the daytime
                // currently shown.
                setOnClickListener {
                    listener?.onMedicationTrackingStatusChange(daytime, true)
                    this@MedicationTrackingDialog.index++
                    updateView(this@MedicationTrackingDialog.index)
                }
            }

        requireView().findViewById<Button>(R.id.ega_medication_tracking_dialog_button_decline)
            .apply {
                setOnClickListener {
                    listener?.onMedicationTrackingStatusChange(daytime, false)
                    this@MedicationTrackingDialog.index++
                    updateView(this@MedicationTrackingDialog.index)
                }
            }

        // Clears the previous daytime's medications before adding this daytime's.
        requireView().findViewById<LinearLayout>(R.id.ega_medication_tracking_dialog_list)
            .removeAllViews()

        (arguments?.getSerializable(KEY_MEDICATIONS) as? ArrayList<*>)?.let { medications ->
            if (medications.isNotEmpty()) {
                // Only MedicationItems for the shown daytime are listed, and other elements are
                // skipped.
                medications
                    .filterIsInstance<MedicationItem>()
                    .filter { it.medicationDaytime == daytime }.forEach { medicationItem ->
                        val medicationView = layoutInflater.inflate(
                            R.layout.ega_medication_tracking_medication_info,
                            requireView().findViewById(R.id.ega_medication_tracking_dialog_list),
                            false
                        )

                        medicationView
                            .findViewById<TextView>(R.id.ega_medication_tracking_medication_info_title).text =
                            medicationItem.title ?: medicationItem.altTitle

                        medicationView
                            .findViewById<TextView>(R.id.ega_medication_tracking_medication_info_dosage).apply {
                                text = "${medicationView.context.getString(R.string.ega_active_medication_dosage)}: ${medicationItem.dosage}"
                                // The row is hidden when dosage is null, so a "null" value in the
                                // text is never visible.
                                setVisible(medicationItem.dosage != null)
                            }

                        medicationView.findViewById<TextView>(R.id.ega_medication_tracking_medication_info_hints)
                            .apply {
                                text = "${medicationView.context.getString(R.string.ega_active_medication_drug_form)}: ${medicationItem.form}"
                                setVisible(medicationItem.form != null)
                            }

                        requireView().findViewById<LinearLayout>(R.id.ega_medication_tracking_dialog_list)
                            .addView(medicationView)
                    }
            }
        }
    }

    fun show(supportFragmentManager: FragmentManager) {
        supportFragmentManager.run {
            // Skips showing a second dialog while one with this tag is already registered.
            if (findFragmentByTag(TAG) == null) {
                show(this, TAG)
            }
        }
    }

    /**
     * Called once per daytime, with checked true for confirm and false for decline.
     */
    interface MedicationStatusChangeListener {
        fun onMedicationTrackingStatusChange(
            medicationDaytime: MedicationDaytime,
            checked: Boolean
        )
    }
}
