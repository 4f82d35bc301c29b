/*
 * A frame that stacks a centered toolbar, an action header and a content area. Any child added
 * with an id outside `layoutIds` is redirected by the `addView` overrides into the content
 * `LinearLayout`, so XML children of the frame land below the header. Setup is split:
 * `setupToolbar` binds the toolbar to an activity's action bar, while `setupHeader` fills header
 * text and sends popup items and the close action to the toolbar. `setupHeaderOnly` instead hides
 * the toolbar and puts the popup menu on the header itself. `setBottomView` places a view so it
 * overlaps the lower part of the header.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setVisible

class HuiActionHeaderViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val BOTTOM_VIEW_HEIGHT_OVERLAY_RATIO = 2.0f
        private const val BOTTOM_VIEW_POSITION = 1
    }

    private val toolbar: HuiCenteredToolbar
        get() = findViewById(R.id.ega_hui_action_header_view_frame_toolbar)

    private val header: HuiActionHeaderView
        get() = findViewById(R.id.ega_hui_action_header_view_frame_header)

    // Must be initialized before inflating, since inflation goes through addView
    private val layoutIds = listOf(
        R.id.ega_hui_action_header_view_frame_layout
    )

    init {
        inflate(context, R.layout.ega_hui_action_header_view_frame, this)
        setupAttributes(attrs)
    }

    /**
     * Setup the top AppBar.
     */
    fun setupToolbar(
        activity: AppCompatActivity,
        showHomeAsUp: Boolean = true,
        closeButtonAction: (() -> Unit)? = null
    ) {
        // The toolbar becomes the activity's support action bar; the action bar title is turned
        // off and the back arrow is tinted before being installed as the up indicator.
        with(activity) {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(showHomeAsUp)
                setDisplayShowTitleEnabled(false)
                val backArrow = getDrawable(R.drawable.ega_common_back_arrow)
                backArrow?.setTint(ContextCompat.getColor(activity, R.color.ega_ui_01))
                setHomeAsUpIndicator(backArrow)
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.ega_hui_text_4))
            toolbar.setCloseButtonAndAction(closeButtonAction)
        }
    }

    /**
     * The title and description defaults read the header's current text, so leaving them out keeps
     * what is shown; the other defaults clear the popup items, the listener, the info button and
     * the close action.
     */
    fun setupHeader(
        title: String = header.title.text.toString(),
        description: String = header.description.text.toString(),
        popupItems: List<EgaPopupMenu.Item> = emptyList(),
        popupItemClickListener: (EgaPopupMenu.Item) -> Unit = {},
        infoButtonAction: ((View) -> Unit)? = null,
        closeButtonAction: (() -> Unit)? = null
    ) {
        header.setTitle(title)
        header.setDescription(description)
        toolbar.setPopupItems(popupItems)
        toolbar.setPopupItemAction(popupItemClickListener)
        toolbar.setCloseButtonAndAction(closeButtonAction)
        header.setInfoButtonAction(infoButtonAction)
    }

    /**
     * Use this method to update the header without showing the top AppBar
     */
    fun setupHeaderOnly(
        title: String = header.title.text.toString(),
        description: String = header.description.text.toString(),
        popupItems: List<EgaPopupMenu.Item> = emptyList(),
        popupItemClickListener: (EgaPopupMenu.Item) -> Unit = {},
        infoButtonAction: ((View) -> Unit)? = null
    ) {
        // With the toolbar hidden, the header gets padding on all four sides, which the header
        // forwards to its first child.
        toolbar.setVisible(false)
        header.setTitle(title)
        header.setDescription(description)
        header.setInfoButtonAction(infoButtonAction)

        with(resources.getDimensionPixelSize(R.dimen.ega_grid_three)) {
            header.setPadding(this, this, this, this)
        }

        // Here popup items go to the header's own menu, whereas `setupHeader` sends them to the
        // toolbar.
        header.setPopupItems(popupItems)
        header.setPopupItemAction(popupItemClickListener)
    }

    fun setToolbarIcon(@DrawableRes icon: Int) = toolbar.setIcon(icon)

    fun setBottomView(view: View) {
        // Removing first lets a view that is already in the content area be moved to index 1
        // without a second add.
        findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).removeView(view)
        findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(view, BOTTOM_VIEW_POSITION)
        // Posting waits until the view has been laid out, so `height` is measured rather than 0.
        view.post {
            // Integer division by 2: a 121 px view gives 60, so the header gets a 60 px bottom
            // space and the view a −60 px top margin, which pulls it up over that space.
            val h = view.height / BOTTOM_VIEW_HEIGHT_OVERLAY_RATIO.toInt()
            findViewById<HuiActionHeaderView>(R.id.ega_hui_action_header_view_frame_header).setBottomSpaceHeight(h)
            setBottomViewOffset(view, h)
        }
    }

    private fun setBottomViewOffset(view: View, viewOffsetHeight: Int) {
        // The cast expects `LinearLayout.LayoutParams`; reassigning the params afterwards makes
        // the new margins take effect.
        with(view.layoutParams as LayoutParams) {
            setMargins(leftMargin, -viewOffsetHeight, rightMargin, bottomMargin)
            view.layoutParams = this
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Each attribute is applied only when it is set in XML.
        attrs?.readAttributes(R.styleable.HuiActionHeaderViewFrame, context) {
            it.getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_toolbar_title)?.
                apply { toolbar.setTitleText(this) }
            it.getDrawable(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_toolbar_icon)?.
                apply { toolbar.setIcon(this) }
            it.getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_title)?.
                apply { header.setTitle(this) }
            it.getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_description)?.
                apply { header.setDescription(this) }
        }
    }

    private fun isChild(it: Int?) = layoutIds.contains(it)

    /**
     * While the frame's own layout inflates, its root has an id in `layoutIds` and is added to the
     * frame itself; every other child, including ones with no id, goes to the content container.
     * All five overloads route children the same way.
     */
    override fun addView(child: View?) {
        if (child?.id in layoutIds) {
            super.addView(child)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (child?.id in layoutIds) {
            super.addView(child, index)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child?.id in layoutIds) {
            super.addView(child, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (isChild(child?.id)) {
            super.addView(child, width, height)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (isChild(child?.id)) {
            super.addView(child, index, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child, index, params)
        }
    }
}
