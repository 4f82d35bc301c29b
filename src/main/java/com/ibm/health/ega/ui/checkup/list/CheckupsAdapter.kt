/*
 * Displays a list of checkup presentation items in a RecyclerView, choosing a row layout for each
 * item by its subtype. getItemViewType maps each item to a layout resource id, and
 * onCreateViewHolder uses that same id to inflate the row and pick the matching holder.
 * onBindViewHolder then passes the item to the holder's bind. displayCheckups replaces the whole
 * list. Taps on checkup rows go to onCheckupClickListener, and taps on the error text go to
 * refreshAction.
 */
package com.ibm.health.ega.ui.checkup.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaListElementDetail
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDateTime

/**
 * Adapter class for the procedures.
 */
class CheckupsAdapter(
        private val onCheckupClickListener: (CheckupPresentation.Checkup) -> Unit,
        private val refreshAction: () -> Unit = {},
        private val userIsPrivateInsured: Boolean
) : RecyclerView.Adapter<CheckupsAdapter.Companion.CheckupsViewHolder>() {

    // Replaced as a whole by displayCheckups and never changed in place; while it is empty,
    // getItemCount is 0 and no rows are created.
    private var items: List<CheckupPresentation> = emptyList()

    fun displayCheckups(items: List<CheckupPresentation>) {
        this.items = items
        // No diffing is done, so every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CheckupsViewHolder {
        // The view type is a layout resource id, so it can be inflated directly before the holder
        // type is chosen.
        val itemView = parent.inflate(viewType)

        return when (viewType) {
            R.layout.ega_checkup_checkups_group_header -> GroupHeaderViewHolder(
                    itemView
            )
            R.layout.ega_checkup_checkups_checkup -> CheckupViewHolder(
                    itemView,
                    onCheckupClickListener
            )
            R.layout.ega_timeline_empty -> EmptyViewHolder(itemView, userIsPrivateInsured)
            R.layout.ega_timeline_error -> {
                ErrorViewHolder(
                        itemView,
                        refreshAction
                )
            }
            else -> {
                // Only reached if getItemViewType returns a layout id that is not handled here, so
                // the two methods must list the same four layouts.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull turns an out-of-range position into null instead of throwing at once, so the
        // error below can include the position.
        val item = items.getOrNull(position)

        return when (item) {
            is CheckupPresentation.GroupHeader -> R.layout.ega_checkup_checkups_group_header
            is CheckupPresentation.Checkup -> R.layout.ega_checkup_checkups_checkup
            is CheckupPresentation.EmptyView -> R.layout.ega_timeline_empty
            is CheckupPresentation.ErrorPresentation -> R.layout.ega_timeline_error
            null -> throw IndexOutOfBoundsException("No item for $position found.")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
            holder: CheckupsViewHolder,
            position: Int
    ) {
        // If the position is out of range, binding is skipped and nothing is thrown.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    companion object {

        abstract class CheckupsViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {

            /**
             * This default does nothing, so subclasses that call super.bind get no extra behaviour
             * from it.
             */
            open fun bind(presentation: CheckupPresentation) {}
        }

        class ErrorViewHolder(
                itemView: View,
                private val refreshAction: () -> Unit
        ) : CheckupsViewHolder(itemView) {

            override fun bind(presentation: CheckupPresentation) {
                super.bind(presentation)

                // The listener is attached again on every bind; it ignores the presentation and
                // only calls refreshAction.
                itemView.findViewById<View>(R.id.ega_timeline_error_text)
                        .setOnClickListener { refreshAction.invoke() }
            }
        }

        class EmptyViewHolder(itemView: View, private val privateInsurance: Boolean) : CheckupsViewHolder(itemView) {

            private val title: TextView = itemView.findViewById(R.id.ega_timeline_empty_title)
            private val text: TextView = itemView.findViewById(R.id.ega_timeline_empty_text)

            override fun bind(presentation: CheckupPresentation) {
                super.bind(presentation)
                title.setText(R.string.ega_empty_entry_title)
                // The message depends on the constructor flag, not on the item: with
                // userIsPrivateInsured true the PKV text is shown, otherwise the GKV text.
                val textId = if (privateInsurance) {
                    R.string.ega_empty_entry_message_PKV
                } else {
                    R.string.ega_empty_entry_message_GKV
                }
                text.setText(textId)
            }
        }

        class GroupHeaderViewHolder(itemView: View) : CheckupsViewHolder(itemView) {

            override fun bind(presentation: CheckupPresentation) {
                // This cast throws ClassCastException for any other subtype; it relies on
                // getItemViewType only pairing GroupHeader items with this holder's layout.
                val header = presentation as CheckupPresentation.GroupHeader

                // The header layout's root view must be a TextView.
                val title = itemView as TextView

                title.text = itemView.context.getString(header.nameStringRes)
            }
        }

        class CheckupViewHolder(
                itemView: View,
                private val onClickListener: (CheckupPresentation.Checkup) -> Unit
        ) : CheckupsViewHolder(itemView) {

            /**
             * Set on each bind; a click before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            private lateinit var item: CheckupPresentation.Checkup

            init {
                // The listener is attached once, but it reads item when the click happens, so a
                // recycled holder reports the item it was last bound to.
                itemView.setOnClickListener { onClickListener.invoke(item) }
            }

            override fun bind(presentation: CheckupPresentation) {
                item = presentation as CheckupPresentation.Checkup
                val context = itemView.context
                // The checkup layout's root view must be an EgaListElementDetail.
                val egaProcedureView = itemView as EgaListElementDetail
                egaProcedureView.title = item.name
                egaProcedureView.subtitle = getSubtitle(context, item)
                egaProcedureView.status = getDrawable(context, item.statusType)
            }

            /**
             * Returns null for a null status or any status other than OK or WARNING.
             */
            private fun getDrawable(context: Context, item: CheckupPresentation.CheckUpStatusType?): Drawable? {
                var drawable: Drawable? = null
                when (item) {
                    CheckupPresentation.CheckUpStatusType.OK -> {
                        drawable = context.getDrawable(R.drawable.ega_status_ok)
                        drawable?.setTint(ContextCompat.getColor(context, R.color.ega_brand_06))
                    }
                    CheckupPresentation.CheckUpStatusType.WARNING -> {
                        drawable = context.getDrawable(R.drawable.ega_status_warning)
                        drawable?.setTint(ContextCompat.getColor(context, R.color.ega_text_03))
                    }
                    else -> {
                    }
                }
                return drawable
            }

            private fun getSubtitle(
                    context: Context,
                    item: CheckupPresentation.Checkup
            ): String {
                val appointmentDateTime = item.procedureDate
                return if (appointmentDateTime != null) {
                    // The date is compared with the current local time at bind time. For example,
                    // a date tomorrow gets the future subtitle followed by a space and the
                    // formatted date. A date in the past, or one equal to now, gets the plain
                    // appointment subtitle.
                    if (appointmentDateTime.isAfter(LocalDateTime.now())) {
                        context.resources.getString(R.string.ega_procedure_service_appointment_future_subtitle) + " " + appointmentDateTime.toDayMonthYearDate()
                    } else {
                        context.resources.getString(R.string.ega_procedure_service_appointment_subtitle) + " " + appointmentDateTime.toDayMonthYearDate()
                    }
                } else {
                    // Checkups without a date show a fixed text and no date.
                    context.resources.getString(R.string.ega_procedure_no_appointment)
                }
            }
        }
    }
}
