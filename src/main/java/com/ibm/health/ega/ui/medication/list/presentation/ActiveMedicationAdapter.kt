/*
 * Shows medications in a RecyclerView, grouped under one header row per MedicationDaytime.
 * setItems rebuilds a flat row list: initSections first adds a hidden Section row for every enum
 * value, then each medication is inserted directly after its section, which makes that section
 * visible. getItemViewType returns a layout id, and onCreateViewHolder uses that id both to
 * inflate the view and to choose the holder class. The reminder flag, the misc-only flag and the
 * timings are adapter-wide state passed into every bind. Hidden rows stay in the list but are
 * collapsed to zero size.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setVisible
import com.ibm.health.ui.util.toVisibility
import org.threeten.bp.LocalTime

internal class ActiveMedicationAdapter(
    private val onClickListener: ActiveMedicationAdapterClickListener
) : RecyclerView.Adapter<ActiveMedicationAdapter.ContentHolder>() {

    /**
     * Flat list of section and medication rows. Sections follow enum declaration order, and each
     * medication goes in at section index + 1, so medications within a section end up in reverse
     * input order: A then B under one section gives [Section, B, A].
     */
    private val items = mutableListOf<RowItem>()
    /**
     * Set by setItems. `all` is true for an empty list, so an empty list also sets it.
     */
    private var isMiscItemsOnly = false
    /**
     * Stays true until setReminderStatus is called and selects the header bell icon.
     */
    private var isReminderActive = true
    private var medicationTimings: MedicationTimings = MedicationTimings()

    /**
     * Ensures the list holds one hidden section per daytime before setItems is first called.
     */
    init {
        initSections()
    }

    /**
     * `visible` is declared in the sealed base class, so it is not part of the data classes'
     * equals or copy. It is mutated in place on the row objects.
     */
    sealed class RowItem {
        data class Section(val medicationDaytime: MedicationDaytime) : RowItem()
        data class Medication(val item: MedicationItem) : RowItem()

        internal var visible = true
    }

    /**
     * viewType is the layout id from getItemViewType and is reused directly as the resource to
     * inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder = when (viewType) {
        R.layout.ega_medication_section_header -> {
            ContentHolder.Section(
                parent.inflate(
                    viewType
                ), onClickListener
            )
        }
        R.layout.ega_medication_list_item -> {
            ContentHolder.Medication(
                parent.inflate(
                    viewType
                ), onClickListener
            )
        }
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    /**
     * getOrNull turns an out-of-range position into an exception that names the position.
     */
    override fun getItemViewType(position: Int): Int = when (items.getOrNull(position)) {
        is RowItem.Section -> R.layout.ega_medication_section_header
        is RowItem.Medication -> R.layout.ega_medication_list_item
        null -> {
            throw IndexOutOfBoundsException("No item for $position found.")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A position with no row is skipped without binding.
     */
    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        items.getOrNull(position)?.let { holder.bind(it, isReminderActive, isMiscItemsOnly, medicationTimings) }
    }

    /**
     * Replaces all rows: initSections clears the list and calls notifyDataSetChanged, and then
     * each medication is announced with fine-grained notifications.
     */
    fun setItems(itemList: List<MedicationItem>) {
        isMiscItemsOnly = itemList.all { it.medicationDaytime === MedicationDaytime.MISC }
        initSections()
        itemList.forEach {
            val index = findSection(it.medicationDaytime)
            // The header may have been bound while hidden, so notifyItemChanged rebinds it and
            // undoes the zero size.
            items[index].visible = true
            items.add(index + 1, RowItem.Medication(it))
            notifyItemChanged(index)
            notifyItemInserted(index + 1)
        }
    }

    /**
     * Linear scan comparing enum identity. The first match is the only match, because initSections
     * adds exactly one section per value.
     */
    private fun findSection(type: MedicationDaytime): Int {
        items.forEachIndexed { index, rowItem ->
            if (rowItem is RowItem.Section && rowItem.medicationDaytime === type) {
                return index
            }
        }
        throw IndexOutOfBoundsException("Section $type not found.")
    }

    /**
     * Base holder. bind receives the row together with the adapter-wide flags and ignores a row of
     * the wrong kind.
     */
    abstract class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(
            rowItem: RowItem,
            reminderActive: Boolean,
            isMiscItemsOnly: Boolean,
            medicationTimings: MedicationTimings
        )

        // Hidden rows are collapsed to zero size so they take no space in the list.
        protected fun setVisibility(visible: Boolean) {
            itemView.visibility = visible.toVisibility()
            if (visible) {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }

        internal class Medication(
            itemView: View,
            private val onClickListener: ActiveMedicationAdapterClickListener
        ) : ContentHolder(itemView) {
            override fun bind(
                rowItem: RowItem,
                reminderActive: Boolean,
                isMiscItemsOnly: Boolean,
                medicationTimings: MedicationTimings
            ) {
                if (rowItem is RowItem.Medication) {

                    itemView.findViewById<TextView>(R.id.tv_medication_item_tiny_title).text = rowItem.item.tinyHeader
                    itemView.findViewById<TextView>(R.id.tv_medication_item_tiny_title).setVisible(!rowItem.item.tinyHeader.isNullOrEmpty())
                    // True only when the title is missing but a PZN exists. The fallback title
                    // then shows the PZN, and the PZN hint appears with it.
                    var pznHintVisible = false
                    if (rowItem.item.title.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tv_medication_item_title).run {
                            if (rowItem.item.pzn.isNullOrEmpty()) {
                                text = null
                            } else {
                                pznHintVisible = true
                                text = itemView.context.getString(
                                    R.string.ega_active_medication_missing_medication_title_fallback,
                                    rowItem.item.pzn
                                )
                            }
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_medication_item_title).text = rowItem.item.title
                    }
                    // Reads the text set by either branch above. A null text shows as empty, so
                    // the title is hidden.
                    itemView.findViewById<TextView>(R.id.tv_medication_item_title).run {
                        this.setVisible(text.isNotEmpty())
                    }
                    itemView.findViewById<TextView>(R.id.tv_medication_item_title_alt).text = rowItem.item.altTitle
                    itemView.findViewById<TextView>(R.id.tv_medication_item_title_alt).setVisible(!rowItem.item.altTitle.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_medication_item_substance).text =
                        createLabel(R.string.ega_medication_substance_label, rowItem.item.substance)
                    itemView.findViewById<TextView>(R.id.tv_medication_item_substance).setVisible(!rowItem.item.substance.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_medication_item_form).text =
                        createLabel(R.string.ega_active_medication_drug_form, rowItem.item.form)
                    itemView.findViewById<TextView>(R.id.tv_medication_item_form).setVisible(!rowItem.item.form.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_medication_item_dosage).text =
                        createLabel(R.string.ega_active_medication_dosage, rowItem.item.dosage)
                    itemView.findViewById<TextView>(R.id.tv_medication_item_dosage).setVisible(!rowItem.item.dosage.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_medication_item_hint).text =
                        createLabel(R.string.ega_active_medication_view_notes, rowItem.item.hint)
                    itemView.findViewById<TextView>(R.id.tv_medication_item_hint).setVisible(!rowItem.item.hint.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_medication_item_pzn_hint).setVisible(pznHintVisible)

                    // Set on every bind because holders are reused for different rows.
                    itemView.setOnClickListener {
                        onClickListener.onMedicationClicked(rowItem.item)
                    }

                    // Medication rows are created visible, so only sections are ever collapsed.
                    setVisibility(rowItem.visible)
                }
            }

            /**
             * Prefixes a value with its localized label: label "Dosage" and text "1-0-1" give
             * "Dosage: 1-0-1". Null or empty gives null, and the caller hides that view.
             */
            private fun createLabel(@StringRes labelResId: Int, text: String?): String? {
                return if (text.isNullOrEmpty())
                    null
                else
                    itemView.context.getString(labelResId) + ": " + text
            }
        }

        internal class Section(
            itemView: View,
            private val onClickListener: ActiveMedicationAdapterClickListener
        ) : ContentHolder(itemView) {
            override fun bind(
                rowItem: RowItem,
                reminderActive: Boolean,
                isMiscItemsOnly: Boolean,
                medicationTimings: MedicationTimings
            ) {
                if (rowItem is RowItem.Section) {
                    // The bell icon reflects the adapter-wide reminder flag, not anything on this
                    // section.
                    val icon = if (reminderActive)
                        R.drawable.ega_ic_notification
                    else
                        R.drawable.ega_ic_notification_disabled

                    // The same time is displayed with toString and passed to onHeaderClicked.
                    val time = medicationTimings.getTime(rowItem.medicationDaytime)

                    itemView.findViewById<ImageView>(R.id.iv_active_medication_icon_time).setImageResource(icon)
                    itemView.findViewById<ImageView>(R.id.iv_active_medication_icon)
                        .setImageResource(rowItem.medicationDaytime.getIconResId())
                    // When every medication is MISC, only the MISC section is visible, and it gets
                    // a generic title instead of the daytime title.
                    if (isMiscItemsOnly) {
                        itemView.findViewById<TextView>(R.id.tv_active_medication_header)
                            .setText(R.string.ega_active_medication_fallback_section_title)
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_active_medication_header)
                            .setText(rowItem.medicationDaytime.getTitleResId())
                    }
                    itemView.findViewById<TextView>(R.id.tv_active_medication_time).text = time.toString()
                    itemView.setOnClickListener {
                        onClickListener.onHeaderClicked(rowItem.medicationDaytime, time)
                    }

                    setVisibility(rowItem.visible)
                }
            }
        }
    }

    /**
     * Rebuilds the sections hidden. notifyDataSetChanged is used because the whole list is
     * replaced.
     */
    private fun initSections() {
        items.clear()
        MedicationDaytime.values().forEach {
            items.add(RowItem.Section(it).apply { this.visible = false })
        }
        notifyDataSetChanged()
    }

    /**
     * Every header shows the reminder icon, so all rows are rebound.
     */
    fun setReminderStatus(active: Boolean) {
        this.isReminderActive = active
        notifyDataSetChanged()
    }

    /**
     * Every header shows its time, so all rows are rebound.
     */
    fun setReminderTimings(medicationTimings: MedicationTimings) {
        this.medicationTimings = medicationTimings
        notifyDataSetChanged()
    }

    /**
     * Callbacks for taps. A header tap also passes the time currently shown for that daytime.
     */
    interface ActiveMedicationAdapterClickListener {
        fun onMedicationClicked(medicationListItem: MedicationItem)
        fun onHeaderClicked(medicationDaytime: MedicationDaytime, time: LocalTime)
    }
}
