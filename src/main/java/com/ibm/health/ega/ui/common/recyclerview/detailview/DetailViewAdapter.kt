/*
 * Turns a list of DetailViewPresentation items into the rows of a RecyclerView detail screen.
 * getItemViewType asks viewType for a layout or drawable resource id per item. onCreateViewHolder
 * turns that id back into a matching custom row view, built in code and wrapped in a
 * DetailViewHolder subclass. onBindViewHolder then hands the item at that position to the holder's
 * bind. Several presentation types share the text row id and are told apart inside
 * DetailRowViewHolder, while every other holder casts rowData to the single type its id maps to.
 */
package com.ibm.health.ega.ui.common.recyclerview.detailview

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.detailview.preview.EgaDetailPreviewKV
import com.ibm.health.ega.ui.common.detailview.preview.MessageClickListener
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.EgaEmptySpaceView
import com.ibm.health.ui.detailview.row.EgaDetailViewHeadlineRow
import com.ibm.health.ui.detailview.row.EgaDetailViewNavigationRow
import com.ibm.health.ui.detailview.row.EgaDetailViewSummaryRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRowSummary
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.detailview.row.EgaDetailViewWithThreeSubtitles
import com.ibm.health.ui.separator.EgaDivider
import com.ibm.health.ui.separator.EgaInlineDivider
import com.ibm.health.ui.separator.EgaSeparator

/**
 * Open adapter over a replaceable item list; the optional messageClickListener reaches only the
 * inbox message rows, where it is attached when their view is created.
 */
open class DetailViewAdapter(
    internal var items: List<DetailViewPresentation>,
    private val messageClickListener: MessageClickListener? = null
) : RecyclerView.Adapter<DetailViewAdapter.DetailViewHolder>() {

    /**
     * Handed to every holder's bind call together with the row data of that position.
     */
    private var onViewHolderListener: ((detailItem: Int) -> Unit)? = null

    /**
     * Resource ids act as view type keys here: each case builds the row view from the parent's
     * context instead of inflating the layout, then wraps it in its holder. The viewType argument
     * comes from getItemViewType, so every id viewType can return needs a case here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): DetailViewHolder {
        return when (viewType) {
            R.drawable.ega_common_separator -> {
                val separatorRow = EgaSeparator(parent.context)
                (SeparatorViewHolder(separatorRow))
            }

            R.layout.ega_common_view_empty_space -> {
                val emptySpaceRow = EgaEmptySpaceView(parent.context)
                (EmptySpaceViewHolder(emptySpaceRow))
            }
            R.layout.ega_common_detailview_table_row -> {
                DetailTableRowViewHolder(EgaDetailViewTableRow(parent.context))
            }
            R.layout.ega_common_detailview_table_row_summary -> {
                DetailTableRowSummaryViewHolder(EgaDetailViewTableRowSummary(parent.context))
            }
            R.layout.ega_common_detailview_text_row -> {
                DetailRowViewHolder(EgaDetailViewTextRow(parent.context))
            }
            R.layout.ega_common_detailview_headline_row -> {
                DetailHeadlineRowViewHolder(EgaDetailViewHeadlineRow(parent.context))
            }
            R.layout.ega_common_detailview_summary_row -> {
                DetailSummaryRowViewHolder(EgaDetailViewSummaryRow(parent.context))
            }
            R.layout.ega_common_attachment -> {
                DocumentPreviewViewHolder(EgaAttachment(parent.context))
            }
            R.layout.ega_common_detailview_preview_kv -> {
                DocumentPreviewKVViewHolder(
                    EgaDetailPreviewKV(parent.context).also {
                        // The listener is set once when the view is built, so a recycled inbox row
                        // keeps it across binds; bind never touches it.
                        it.messageClickListener = messageClickListener
                    }
                )
            }
            R.layout.ega_common_base_text_with_three_subtitles -> {
                DetailRowWithSubtitlesViewHolder(EgaDetailViewWithThreeSubtitles(parent.context))
            }
            R.layout.ega_common_detailview_navigation_row -> {
                DetailNavigationViewHolder(EgaDetailViewNavigationRow(parent.context))
            }
            R.drawable.ega_common_line_divider -> {
                val divider = EgaDivider(parent.context)
                DividerViewHolder(divider)
            }
            R.drawable.ega_common_inline_divider -> {
                val divider = EgaInlineDivider(parent.context)
                InlineDividerViewHolder(divider)
            }

            else -> {
                // Reached by the 0 that viewType returns for presentation types it does not list,
                // so an unmapped type fails with IllegalArgumentException when its holder is
                // created.
                throw IllegalArgumentException("Unknown viewType: $viewType passed to DetailViewAdapter")
            }
        }
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // position is supplied by RecyclerView and stays below getItemCount, which reads the same
        // items list.
        val data = items[position]
        holder.bind(data, onViewHolderListener)
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, which makes RecyclerView rebind
     * every visible row from the new list; without the call, rows already on screen keep showing
     * the old items.
     */
    fun setData(dataList: List<DetailViewPresentation>) {
        items = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: a TextViewSimplePresentation and a TextViewTimeSpanDetailPresentation both give
     * R.layout.ega_common_detailview_text_row, so RecyclerView may reuse one DetailRowViewHolder
     * for either of them.
     */
    override fun getItemViewType(position: Int): Int = viewType(items[position])

    @LayoutRes
    private fun viewType(presentation: DetailViewPresentation): Int {
        // The three divider and separator types use drawable ids and the rest use layout ids; what
        // matters is that each id is distinct and has a case in onCreateViewHolder. Five text
        // presentation types share the text row id.
        return when (presentation) {
            is DetailViewPresentation.SeparatorViewPresentation -> R.drawable.ega_common_separator
            is DetailViewPresentation.DividerViewPresentation -> R.drawable.ega_common_line_divider
            is DetailViewPresentation.InlineDividerViewPresentation -> R.drawable.ega_common_inline_divider
            is DetailViewPresentation.EmptySpaceViewPresentation -> R.layout.ega_common_view_empty_space
            is DetailViewPresentation.TextViewDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextViewWithSubtitlesPresentation -> R.layout.ega_common_base_text_with_three_subtitles
            is DetailViewPresentation.TextViewSimplePresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextViewSummaryDetailPresentation -> R.layout.ega_common_detailview_summary_row
            is DetailViewPresentation.TextViewHeadlineDetailPresentation -> R.layout.ega_common_detailview_headline_row
            is DetailViewPresentation.TextViewDetailResourcePresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.InboxMessagePresentation -> R.layout.ega_common_detailview_preview_kv
            is DetailViewPresentation.DocumentPreviewPresentation -> R.layout.ega_common_attachment
            is DetailViewPresentation.TextViewTimeSpanDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextResViewDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.NavigationItem -> R.layout.ega_common_detailview_navigation_row
            is DetailViewPresentation.TableViewDetailPresentation -> R.layout.ega_common_detailview_table_row
            is DetailViewPresentation.TableSummaryViewDetailPresentation -> R.layout.ega_common_detailview_table_row_summary
            else -> 0
        }
    }

    /**
     * Base of every row holder; bind runs each time RecyclerView attaches an item to a new or
     * reused holder.
     */
    abstract class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)? = null)
    }

    /**
     * The separator shows no item data, so the view built in onCreateViewHolder is displayed as it
     * was created.
     */
    class SeparatorViewHolder(view: EgaSeparator) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // Nothing to do here
        }
    }

    /**
     * Like the separator, the line divider carries no data from its presentation.
     */
    class DividerViewHolder(view: EgaDivider) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // Nothing to do here
        }
    }

    /**
     * The inline divider also carries no data, so bind leaves the view as created.
     */
    class InlineDividerViewHolder(view: EgaInlineDivider) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // Nothing to do here
        }
    }

    class EmptySpaceViewHolder(private val view: EgaEmptySpaceView) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast holds because only EmptySpaceViewPresentation maps to this holder's view
            // type; any other type reaching it would throw ClassCastException.
            val value = rowData as DetailViewPresentation.EmptySpaceViewPresentation
            view.apply {
                // The gap height is always ega_grid_three, whatever the item holds.
                setGap(R.dimen.ega_grid_three)
                // A gapColor of 0 or below falls back to transparent: for example, gapColor 0
                // gives android.R.color.transparent, while a positive color resource id is passed
                // on unchanged.
                setGapColor(if (value.gapColor > 0) value.gapColor else android.R.color.transparent)
            }
        }
    }

    class DetailRowViewHolder(
        private val view: EgaDetailViewTextRow
    ) : DetailViewHolder(view) {

        /**
         * One holder serves the five types that share the text row id; each branch fills title,
         * value and title info from its own fields, and types without a branch leave the view as
         * it was.
         */
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            when (rowData) {
                is DetailViewPresentation.TextViewDetailPresentation -> {
                    view.apply {
                        setTitle(rowData.title)
                        setValue(rowData.value)
                        setTitleInfo(rowData.time)
                    }
                }

                is DetailViewPresentation.TableViewDetailPresentation -> {
                    view.apply {
                        setTitle(rowData.title)
                        setValue(rowData.value)
                    }
                }
                is DetailViewPresentation.TextViewSimplePresentation -> {
                    view.apply {
                        // Empty strings overwrite a title and title info left from a row this
                        // reused view showed before.
                        setTitle("")
                        setValue(rowData.value)
                        setTitleInfo("")
                    }
                }
                is DetailViewPresentation.TextViewDetailResourcePresentation -> {
                    view.apply {
                        setTitle(rowData.title)
                        setValue(rowData.value)
                        setTitleInfo(rowData.time)
                    }
                }
                is DetailViewPresentation.TextViewTimeSpanDetailPresentation -> {
                    view.apply {
                        setTitle(rowData.title)
                        // Joins start, the separator string resource and end with single spaces;
                        // for example, start "8:00", end "9:30" and a separator resolving to "-"
                        // give "8:00 - 9:30".
                        setValue(rowData.start + " " + view.context.getString(rowData.separator) + " " + rowData.end)
                        setTitleInfo("")
                    }
                }
                is DetailViewPresentation.TextResViewDetailPresentation -> {
                    view.apply {
                        setTitle(rowData.title)
                        // Here value is a string resource id, resolved through the view's context
                        // at bind time.
                        setValue(view.context.getString(rowData.value))
                        setTitleInfo(rowData.time)
                    }
                }
            }
        }
    }

    class DocumentPreviewViewHolder(private val view: EgaAttachment) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on DocumentPreviewPresentation being the only type that maps to the
            // attachment layout.
            val value = rowData as DetailViewPresentation.DocumentPreviewPresentation

            view.apply {
                // The left and right titles from the item label the attachment block.
                setAttachmentType(
                    EgaAttachment.AttachmentType(
                        leftTitle = value.leftTitle,
                        rightTitle = value.rightTitle
                    )
                )
                // Each row shows exactly one attachment, with no action icon and an empty action
                // click lambda, so only value.onClickListener carries behavior for this row.
                val attachment = EgaAttachment.Attachment(
                    icon = value.iconType,
                    actionIcon = null,
                    fileName = value.fileName,
                    onClickListener = value.onClickListener,
                    onActionClickListener = {}
                )
                // The one-element list replaces whatever attachments the view was given on an
                // earlier bind.
                setAttachments(listOf(attachment))
            }
        }
    }

    class DetailRowWithSubtitlesViewHolder(
        private val view: EgaDetailViewWithThreeSubtitles
    ) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on TextViewWithSubtitlesPresentation being the only type mapped to
            // the three-subtitle layout.
            val value = rowData as DetailViewPresentation.TextViewWithSubtitlesPresentation
            view.apply {
                setTitle(value.title)
                setSubtitle1(value.subtitle1)
                setSubtitle2(value.subtitle2)
                setSubtitle3(value.subtitle3)
            }
        }
    }

    class DocumentPreviewKVViewHolder(private val view: EgaDetailPreviewKV) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on InboxMessagePresentation being the only type mapped to the
            // preview KV layout.
            val value = rowData as DetailViewPresentation.InboxMessagePresentation

            view.apply {
                // When messages is null, setMessages is skipped and this bind makes no change to
                // the view.
                value.messages?.let {
                    setMessages(it)
                }
            }
        }
    }

    class DetailHeadlineRowViewHolder(private val view: EgaDetailViewHeadlineRow) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // Only the title is set, so the headline row shows no other field of the item.
            val value = rowData as DetailViewPresentation.TextViewHeadlineDetailPresentation
            view.apply {
                setTitle(value.title)
            }
        }
    }

    class DetailSummaryRowViewHolder(private val view: EgaDetailViewSummaryRow) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on TextViewSummaryDetailPresentation being the only type mapped to
            // the summary row layout.
            val value = rowData as DetailViewPresentation.TextViewSummaryDetailPresentation
            view.apply {
                setTitle(value.title)
                setValue(value.value)
            }
        }
    }

    class DetailTableRowViewHolder(private val view: EgaDetailViewTableRow) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // Table presentations map to the table row layout, so they reach this holder rather
            // than the text branch of DetailRowViewHolder.
            val value = rowData as DetailViewPresentation.TableViewDetailPresentation
            view.apply {
                setTitle(value.title)
                setValue(value.value)
                // The bold flag is applied on every bind, so a reused row takes the current item's
                // weight.
                setBold(value.bold)
            }
        }
    }

    class DetailTableRowSummaryViewHolder(
        private val view: EgaDetailViewTableRowSummary
    ) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on TableSummaryViewDetailPresentation being the only type mapped to
            // the summary table layout.
            val value = rowData as DetailViewPresentation.TableSummaryViewDetailPresentation
            view.apply {
                setTitle(value.title)
                setSubtitle(value.subtitle)
                setValue(value.value)
                // The background color is set on every bind, so a reused row takes the color of
                // the item it now shows.
                setBackgroundColor(value.backgroundColor)
            }
        }
    }

    class DetailNavigationViewHolder(private val view: EgaDetailViewNavigationRow) : DetailViewHolder(view) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((detailItem: Int) -> Unit)?) {
            // The cast relies on NavigationItem being the only type mapped to the navigation row
            // layout.
            val item = rowData as DetailViewPresentation.NavigationItem
            view.apply {
                setTitle(item.title)
                setValue(item.value)
                // showArrow decides per item whether the arrow is shown, and the item's action is
                // passed to the view on every bind.
                setArrow(item.showArrow)
                setClickAction(item.action)
            }
        }
    }
}
