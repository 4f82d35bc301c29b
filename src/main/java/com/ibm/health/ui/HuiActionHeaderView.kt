/*
 * A compound header that inflates a title, a description, an info button, a popup menu and a
 * bottom spacer into itself, then fills the title and description from the `ega_title` and
 * `ega_subtitle` XML attributes. The setters look up their child views by id on each call, so they
 * only work after the layout has been inflated in `init`.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toVisibility

internal class HuiActionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    internal val title: TextView
        get() = findViewById(R.id.hui_action_header_title)

    internal val description: TextView
        get() = findViewById(R.id.hui_action_header_description)

    internal val menu: EgaPopupMenu
        get() = findViewById(R.id.hui_action_header_menu)

    init {
        inflate(context, R.layout.ega_hui_action_header, this)
        // Attributes are applied only when the view comes from XML; a view built in code starts
        // with whatever text the layout holds.
        attrs?.readAttributes(R.styleable.HuiActionHeaderView, context) {
            setTitle(it.getString(R.styleable.HuiActionHeaderView_ega_title))
            setDescription(it.getString(R.styleable.HuiActionHeaderView_ega_subtitle))
        }
    }

    fun setTitle(titleText: String?) {
        title.setOrHideIfEmpty(titleText, findViewById<TextView>(R.id.hui_action_header_title))
    }

    fun setDescription(descriptionText: String?) {
        description.setOrHideIfEmpty(descriptionText, findViewById<LinearLayout>(R.id.hui_action_header_description_view))
    }

    /**
     * A null listener hides the info icon entirely (GONE); a non-null listener attaches the click
     * handler and makes the icon visible.
     */
    fun setInfoButtonAction(onClickListener: ((View) -> Unit)?) {
        if (onClickListener != null) {
            findViewById<ImageView>(R.id.hui_action_header_info)
                .setOnClickListener { onClickListener(it) }
            findViewById<ImageView>(R.id.hui_action_header_info).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.hui_action_header_info).visibility = View.GONE
        }
    }

    fun setBottomSpaceHeight(height: Int) {
        // Changing the existing params object does not relayout by itself, so the following
        // `requestLayout` is what makes the new height take effect.
        findViewById<Space>(R.id.hui_action_header_bottom_spacing).layoutParams.height = height
        findViewById<Space>(R.id.hui_action_header_bottom_spacing).requestLayout()
    }

    fun setPopupItems(items: List<EgaPopupMenu.Item>) {
        menu.items = items
        // An empty list hides the menu, so a header with no actions shows no menu button.
        menu.visibility = items.isNotEmpty().toVisibility()
    }

    fun setPopupItemAction(onItemClickListener: (EgaPopupMenu.Item) -> Unit) =
        menu.setOnItemClickListener(onItemClickListener)

    /**
     * Padding goes to the first inflated child instead of this view; `getChildAt` returns null
     * before inflation, and the safe call then skips it.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        getChildAt(0)?.setPadding(left, top, right, bottom)
    }
}
