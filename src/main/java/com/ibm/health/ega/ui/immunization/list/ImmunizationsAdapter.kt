/*
 * Shows a list of immunization entries in a RecyclerView, mixing group headers, immunization rows,
 * an empty-state view and an error view. getItemViewType maps each presentation subtype to a
 * layout resource id. onCreateViewHolder uses that id both as the view type and as the layout to
 * inflate, and picks the matching holder. onBindViewHolder hands each item to the holder's bind,
 * which casts it to the subtype that holder expects. Until displayImmunizations is called the list
 * is empty, so nothing is shown.
 */
package com.ibm.health.ega.ui.immunization.list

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

class ImmunizationsAdapter(
    private val onImmunizationClickListener: (presentation: ImmunizationPresentation.Immunization) -> Unit,
    private val refreshAction: () -> Unit = {},
    private val isPrivateInsurance: Boolean
) : RecyclerView.Adapter<ImmunizationsAdapter.Companion.ImmunizationsViewHolder>() {
    companion object {
        /**
         * Code value compared with item.code: a row with this code can still get a status icon
         * when its count is zero.
         */
        private const val CODE_MENINGOCOCCAL = "167"

        abstract class ImmunizationsViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            /**
             * The default does nothing; the empty and error holders call it through super before
             * their own work.
             */
            open fun bind(presentation: ImmunizationPresentation) {
                // nothing to do here as needed by all implementations
            }
        }

        class GroupHeaderViewHolder(itemView: View) : ImmunizationsViewHolder(itemView) {
            override fun bind(presentation: ImmunizationPresentation) {
                // The cast relies on getItemViewType pairing this layout only with GroupHeader;
                // any other subtype here would throw ClassCastException.
                val groupHeader = presentation as ImmunizationPresentation.GroupHeader
                val textView = itemView as TextView
                textView.text = textView.context.getString(groupHeader.nameStringRes)
            }
        }

        class ImmunizationViewHolder(
            itemView: View,
            private val onClickListener: (ImmunizationPresentation.Immunization) -> Unit
        ) : ImmunizationsViewHolder(itemView) {
            /**
             * Holds the last bound row, so the click listener attached once in init reports the
             * current item after the holder is recycled; bind must run before a click.
             */
            private lateinit var item: ImmunizationPresentation.Immunization

            init {
                itemView.setOnClickListener { onClickListener(item) }
            }

            override fun bind(presentation: ImmunizationPresentation) {
                this.item = presentation as ImmunizationPresentation.Immunization
                val context = itemView.context
                val listElementDetail = itemView as EgaListElementDetail
                listElementDetail.title = item.name
                listElementDetail.subtitle = getSubtitle(context, item)
                listElementDetail.status = getDrawable(context, item)
            }

            private fun getDrawable(
                context: Context,
                item: ImmunizationPresentation.Immunization
            ): Drawable? {
                // Example: a count of 0 with any other code returns no icon, while a count of 0
                // with the constant's code falls through to the status check.
                val isEmpty = item.numberOfImmunizations == 0 && item.code != CODE_MENINGOCOCCAL
                if (isEmpty) {
                    return null
                }
                // Status types other than OK and WARNING get no icon.
                return when (item.statusType) {
                    ImmunizationPresentation.ImmunizationStatusType.OK -> {
                        val ok = context.getDrawable(R.drawable.ega_status_ok)
                        // The tint is applied to the drawable returned by getDrawable, so the
                        // status colour comes from the brand and text colour resources.
                        ok?.setTint(ContextCompat.getColor(context, R.color.ega_brand_01))
                        ok
                    }
                    ImmunizationPresentation.ImmunizationStatusType.WARNING -> {
                        val warning = context.getDrawable(R.drawable.ega_status_warning)
                        warning?.setTint(ContextCompat.getColor(context, R.color.ega_text_03))
                        warning
                    }
                    else -> null
                }
            }

            private fun getSubtitle(
                context: Context,
                item: ImmunizationPresentation.Immunization
            ): String {
                // Zero gets its own string instead of the plural form.
                if (item.numberOfImmunizations == 0) {
                    return context.getString(R.string.ega_immunization_entry_countlabel_none)
                }

                // Example: a count of 3 gives "3 " followed by the quantity string chosen for 3.
                return "${item.numberOfImmunizations} " + context.resources.getQuantityString(
                    R.plurals.ega_immunization_entry_countlabel,
                    item.numberOfImmunizations
                )
            }
        }

        class EmptyViewHolder(itemView: View, private val isPrivateInsurance: Boolean) :
            ImmunizationsViewHolder(itemView) {
            private val title: TextView = itemView.findViewById(R.id.ega_timeline_empty_title)
            private val text: TextView = itemView.findViewById(R.id.ega_timeline_empty_text)

            override fun bind(presentation: ImmunizationPresentation) {
                // The message depends on the insurance flag passed in through the adapter's
                // constructor.
                val contentText = if (isPrivateInsurance) {
                    R.string.ega_empty_entry_message_PKV
                } else {
                    R.string.ega_empty_entry_message_GKV
                }
                super.bind(presentation)
                title.setText(R.string.ega_empty_entry_title)
                text.setText(contentText)
            }
        }

        class ErrorViewHolder(itemView: View, private val refreshAction: () -> Unit) :
            ImmunizationsViewHolder(itemView) {
            override fun bind(presentation: ImmunizationPresentation) {
                super.bind(presentation)
                // The listener is set again on each bind, replacing the previous one on the same
                // view.
                itemView.findViewById<View>(R.id.ega_timeline_error_text)
                    .setOnClickListener { refreshAction.invoke() }
            }
        }
    }

    private var items = emptyList<ImmunizationPresentation>()

    fun displayImmunizations(items: List<ImmunizationPresentation>) {
        this.items = items
        // The list reference is replaced and every row is redrawn; no diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImmunizationsViewHolder {
        // The view type is a layout id, so it is inflated directly; an id not handled below throws
        // after inflation.
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_immunization_immunizations_group_header -> GroupHeaderViewHolder(view)
            R.layout.ega_immunization_immunizations_immunization -> ImmunizationViewHolder(
                view,
                onImmunizationClickListener
            )
            R.layout.ega_timeline_empty -> EmptyViewHolder(view, isPrivateInsurance)
            R.layout.ega_timeline_error -> ErrorViewHolder(view, refreshAction)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end throws rather than falling back to a default layout.
        return when (val item = items.getOrNull(position)) {
            is ImmunizationPresentation.GroupHeader -> R.layout.ega_immunization_immunizations_group_header
            is ImmunizationPresentation.Immunization -> R.layout.ega_immunization_immunizations_immunization
            is ImmunizationPresentation.EmptyView -> R.layout.ega_timeline_empty
            is ImmunizationPresentation.ErrorPresentation -> R.layout.ega_timeline_error
            null -> throw IndexOutOfBoundsException("No item for $position found.")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ImmunizationsViewHolder, position: Int) {
        // An out-of-range position skips binding without any error.
        items.getOrNull(position)?.let(holder::bind)
    }
}
