/*
 * A vertical LinearLayout that shows a clickable title above a content panel, with the two views
 * inflated from ega_hui_expandable_layout. Children added from XML or code are routed into the
 * content panel; only the two inflated views, recognised by their ids, stay direct children.
 * Clicking the title flips isOpened, toggles the title's selected state and sets the panel's
 * visibility. After opening, the layout looks up its nearest ScrollView, NestedScrollView or
 * RecyclerView ancestor and scrolls it so that the newly opened part comes into view.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

/**
 * The HUI expandable layout uses attached like all Android Linear Layout only the following attributes will have certain behaviour:
 * ega_title: the title of the expandable layout
 *
 * Children added to this layout will be placed below the default title
 */
class HuiExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    /**
     * Ids of the two inflated views; must be initialised before init runs inflate, because
     * inflation calls the addView overrides, which read this list.
     */
    private val layoutIds = listOf(R.id.ega_title, R.id.ega_expandable_content)
    var isOpened = false
        private set
    /**
     * Resolved on first access and then cached, so a layout later moved under a different
     * scrolling ancestor keeps the first one found, or null.
     */
    private val scrollableParent: ViewGroup? by lazy { findScrollableParent() }

    init {
        this.orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.ega_hui_expandable_layout, this)
        attrs?.readAttributes(R.styleable.HuiExpandableLayout, context) { typedArray ->
            typedArray.getString(R.styleable.HuiExpandableLayout_ega_title)?.let { title ->
                setTitle(title)
            }
        }
        // The title's selected state is flipped on its own, not derived from isOpened, so the two
        // only stay in step if nothing else changes isSelected.
        titleTextView.setOnClickListener { view ->
            isOpened = !isOpened
            view.isSelected = !view.isSelected
            contentLayout.visibility = isOpened.toVisibility()
            scrollParentIfNeeded()
        }
    }

    internal val titleTextView: TextView get() = findViewById(R.id.ega_title)

    internal val contentLayout: LinearLayout get() = findViewById(R.id.ega_expandable_content)

    /**
     * Runs in post so that measuring happens after the panel's visibility change has been laid
     * out. The hidden amount is height minus the globally visible height: for example, height 400
     * with 250 visible gives 150, and nothing happens when it is 0 or less.
     */
    private fun scrollParentIfNeeded() {
        if (isOpened) {
            post {
                val viewHeight = height
                val visibleRect = Rect()
                getGlobalVisibleRect(visibleRect)
                val needScroll = (viewHeight - visibleRect.height()).takeIf { it > 0 } ?: return@post

                // If the whole layout fits inside the scrolling parent (for example, 400 < 600),
                // it scrolls by just the hidden amount; a missing parent compares as 0, so the
                // else branch runs and the null-safe calls do nothing.
                if (height < (scrollableParent?.height ?: 0)) {
                    (scrollableParent as? ScrollView)?.smoothScrollBy(0, needScroll)
                    (scrollableParent as? NestedScrollView)?.smoothScrollBy(0, needScroll)
                    (scrollableParent as? RecyclerView)?.smoothScrollBy(0, needScroll)
                } else {
                    // An empty rect offset into the parent's coordinates yields this layout's top
                    // edge within the parent, so a layout taller than the viewport is scrolled to
                    // show its top.
                    val bounds = Rect()
                    scrollableParent?.offsetDescendantRectToMyCoords(this, bounds)
                    val offset = bounds.top
                    (scrollableParent as? ScrollView)?.smoothScrollTo(0, offset)
                    (scrollableParent as? NestedScrollView)?.smoothScrollTo(0, offset)
                    (scrollableParent as? RecyclerView)?.smoothScrollBy(0, offset)
                }
            }
        }
    }

    /**
     * Walks up the parent chain and stops at the first of the three scrolling types; reaching the
     * root without a match returns null.
     */
    private fun findScrollableParent(): ViewGroup? {
        var viewParent: ViewParent? = parent
        while (viewParent != null &&
                !(viewParent is ScrollView || viewParent is NestedScrollView || viewParent is RecyclerView)
        ) {
            viewParent = viewParent.parent
        }
        return viewParent as? ViewGroup
    }

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    /**
     * Clears only the content panel; the title and the panel themselves are never removed by this
     * call.
     */
    override fun removeAllViews() {
        contentLayout.removeAllViews()
    }

    /**
     * A child whose id is one of the two inflated views is added directly to this layout; every
     * other child, including one with no id, goes into the content panel.
     */
    override fun addView(child: View?) {
        if (isRootElement(child?.id)) {
            super.addView(child)
        } else {
            contentLayout.addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (isRootElement(child?.id)) {
            super.addView(child, index)
        } else {
            contentLayout.addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (isRootElement(child?.id)) {
            super.addView(child, params)
        } else {
            contentLayout.addView(child, params)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (isRootElement(child?.id)) {
            super.addView(child, index, params)
        } else {
            contentLayout.addView(child, index, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (isRootElement(child?.id)) {
            super.addView(child, width, height)
        } else {
            contentLayout.addView(child, width, height)
        }
    }

    /**
     * A null id never matches, so such children are always treated as content.
     */
    private fun isRootElement(integer: Int?): Boolean {
        return layoutIds.any { it == integer }
    }


}
