/*
 * Models the rows of a detail screen as immutable value types that share one open base class. The
 * base class has no members, so a row's kind is known only from its concrete type. Titles and
 * values come either as string resource ids or as ready-made strings, depending on the subtype.
 * Rows with no data of their own are singleton objects.
 */
package com.ibm.health.ega.ui.common.recyclerview.detailview

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.EgaAttachment

/**
 * Open rather than sealed, so subclasses may exist outside this class and a `when` over it needs
 * an `else` branch.
 */
open class DetailViewPresentation {
    data class TextViewDetailPresentation(
        @StringRes val title: Int,
        val value: String,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextViewDetailResourcePresentation(
        @StringRes val title: Int,
        @StringRes val value: Int,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextViewTimeSpanDetailPresentation(
        @StringRes val title: Int,
        val start: String,
        val end: String,
        @StringRes val separator: Int
    ) : DetailViewPresentation()

    /* this complex presentation will take as parameters the texts to be displayed and present in 2 columns
     */
    data class TableViewDetailPresentation(val title: String, val value: String, val bold: Boolean = false) :
        DetailViewPresentation()

    data class TableSummaryViewDetailPresentation(
        val title: String,
        val subtitle: String,
        val value: String,
        @ColorRes val backgroundColor: Int? = null
    ) :
        DetailViewPresentation()


    /**
     * Because `onClickListener` is a lambda, data-class equality compares it by reference, so two
     * rows with the same text but separately created listeners are not equal.
     */
    data class DocumentPreviewPresentation(
        val leftTitle: String,
        val rightTitle: String,
        val fileName: String,
        val iconType: EgaAttachment.IconType,
        val onClickListener: (EgaAttachment) -> Unit
    ) : DetailViewPresentation()

    /**
     * `documentCount` is stored on its own and is not computed from `messages`, so the caller must
     * keep the two consistent.
     */
    data class InboxMessagePresentation(
        @StringRes val leftTitle: Int,
        val documentCount: Int,
        val messages: List<Message>
    ) : DetailViewPresentation()

    data class TextViewSimplePresentation(val value: String) : DetailViewPresentation()

    data class TextViewWithSubtitlesPresentation(
        val title: String?,
        val subtitle1: String?,
        val subtitle2: String? = null,
        val subtitle3: String? = null
    ) : DetailViewPresentation()

    data class TextViewSummaryDetailPresentation(
        @StringRes val title: Int,
        val value: String
    ) : DetailViewPresentation()

    data class TextViewHeadlineDetailPresentation(
        @StringRes val title: Int,
        val value: String,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextResViewDetailPresentation(
        @StringRes val title: Int,
        val value: Int,
        val time: String = ""
    ) : DetailViewPresentation()

    /**
     * `action` is also a lambda, so equality follows the same rule as
     * `DocumentPreviewPresentation`. The arrow is shown unless `showArrow` is passed as false.
     */
    data class NavigationItem(
        @StringRes val title: Int,
        val value: String,
        val showArrow: Boolean = true,
        val action: () -> Unit
    ) : DetailViewPresentation()

    // this does not have any input values, to be used as a separator when needed
    object SeparatorViewPresentation : DetailViewPresentation()

    /**
     * `gapColor` defaults to -1 rather than null, so any check for an absent color must compare
     * against -1.
     */
    data class EmptySpaceViewPresentation(
        @DimenRes val gap: Int,
        @ColorRes val gapColor: Int = -1
    ) : DetailViewPresentation()

    /**
     * Both dividers are singletons, so every use refers to the same instance.
     */
    object DividerViewPresentation : DetailViewPresentation()
    object InlineDividerViewPresentation : DetailViewPresentation()
}
