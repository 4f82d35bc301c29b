/*
 * A button that opens a drop-down list of icon-and-text items anchored to itself. Assigning items
 * writes them into the adapter this button shares with its popup, and hides the button when the
 * list is empty. Each click reconfigures the same ListPopupWindow before showing it. Width comes
 * from measuring every item view, and offsets shift the popup up and to the left of the button.
 * Item clicks go through setOnItemClickListener, which acts only on enabled items.
 */
package com.ibm.health.ui.popupmenu

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.toPx

class EgaPopupMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * A single popup and adapter live for the button's lifetime, so the items setter, the
     * measurement and the click handling all see the same list.
     */
    private var popup = ListPopupWindow(context, attrs, defStyleAttr)
    private val listPopupWindowAdapter = ListPopupWindowAdapter(context, R.layout.ega_common_popup_item)

    init {
        setupButton()
    }

    var items: List<Item>
        get() = listPopupWindowAdapter.items
        set(value) {
            listPopupWindowAdapter.items = value
            // GONE rather than INVISIBLE, so an empty menu takes no space in its parent layout.
            visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    private fun setupButton() {
        // The layout editor preview skips this step. At runtime the button becomes a square of one
        // grid_three dimension per side, with layout weight 1.
        if (!isInEditMode) {
            val w = context.resources.getDimension(R.dimen.ega_grid_three)
            layoutParams = LinearLayout.LayoutParams(
                w.toInt(), w.toInt(),
                1f
            )
        }
        setOnClickListener {
            getPopup().show()
        }
    }

    /**
     * The popup is reconfigured on every show, so its width follows the current items.
     */
    private fun getPopup(): ListPopupWindow {
        popup.apply {
            anchorView = this@EgaPopupMenu
            isFocusable = true
            width = measureContentWidth(listPopupWindowAdapter)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            val heightOffset = -toPx(context.resources.getDimension(R.dimen.ega_grid_one).toInt(), context.resources)
            verticalOffset = heightOffset
            // Right-aligns the popup with the button. For example, with a width of 300 px and a
            // button of 48 px, the offset is -252. The popup then spans from 252 px left of the
            // button to the button's right edge.
            horizontalOffset =
                -width + context.resources.getDimension(R.dimen.ega_grid_three).toInt()
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_common_popupmenu_bg
                )
            )
            setAdapter(listPopupWindowAdapter)
        }

        return popup
    }

    // Widest measured item view, used as the popup width
    private fun measureContentWidth(adapter: ListPopupWindowAdapter): Int {
        var maxWidth = 0
        var view: View? = null
        var type = 0
        // UNSPECIFIED lets each row report its natural width rather than one limited by a parent.
        // With no items, the loop is skipped and the width is 0.
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var parent: ViewGroup? = null
        val count = adapter.count
        for (position in 0 until count) {
            val positionType = adapter.getItemViewType(position)
            // A view is reused only while the view type stays the same, so a row is never bound
            // into a layout of another type.
            if (positionType != type) {
                type = positionType
                view = null
            }
            if (parent == null) {
                parent = FrameLayout(context)
            }
            view = adapter.getView(position, view, parent)
            view.measure(width, height)
            val itemWidth = view.measuredWidth
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth
            }
        }
        return maxWidth
    }

    fun setOnItemClickListener(onClickListener: ((item: Item) -> Unit)?) {
        // The position is looked up in the current items. getOrNull ignores positions outside the
        // list instead of throwing.
        popup.setOnItemClickListener { parent, view, position, id ->
            items.getOrNull(position)?.let { item ->
                if (item.isEnabled) {
                    popup.dismiss()
                    onClickListener?.invoke(item)
                }
            }
        }
    }

    fun setColor(@ColorInt color: Int) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
    }

    fun dismissPopup() {
        popup.dismiss()
    }

    data class Item(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        val isEnabled: Boolean = true
    )
}
