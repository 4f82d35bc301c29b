package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.ScreenUtil

/**
 * Toolbar whose title and icon are centered horizontally on the screen.
 */
class HuiCenteredToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private var screenWidth: Int = 0
    private val titleLocation = IntArray(2)
    private val iconLocation = IntArray(2)
    private val menuLocation = IntArray(2)
    lateinit var title: TextView
    lateinit var icon: ImageView
    lateinit var menu: EgaPopupMenu
    lateinit var close: ImageView

    /**
     * We use [init] to house all inflating and initialization logic
     */
    init {
        this.init()
    }

    private fun init() {
        // Centering in onLayout is measured against this screen width, read once here, not against
        // the toolbar's own width.
        screenWidth = ScreenUtil.getScreenSize(context).x
        title = TextView(context)
        icon = ImageView(context)
        menu = EgaPopupMenu(context)
        // If the drawable cannot be loaded, tinting is skipped and the menu gets no background.
        val moreDrawable = context.getDrawable(R.drawable.ega_common_header_more)
        moreDrawable?.setTint(ContextCompat.getColor(context, R.color.ega_ui_01))
        menu.background = moreDrawable
        menu.contentDescription = context.getString(R.string.ega_menu_content_description)
        // The menu stays hidden until setPopupItems gets a non-empty list.
        menu.visibility = View.GONE

        close = ImageView(context)
        val closeDrawable = context.getDrawable(R.drawable.ega_hui_ic_close)
        closeDrawable?.setTint(ContextCompat.getColor(context, R.color.ega_ui_01))
        close.background = closeDrawable
        close.contentDescription = context.getString(R.string.ega_close_content_description)
        close.visibility = View.GONE

        // Apply the toolbar title text appearance
        TextViewCompat.setTextAppearance(title, R.style.EgaToolbarTitleDark)

        // Add the custom views into the Toolbar
        addView(title)
        addView(icon)
        addView(menu)
        addView(close)
    }

    /**
     * When the layout will change to relayout the element of toolbar, especially the location of the
     * title and the icon.We need override the [onLayout] method to relayout the element those we needed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        title.getLocationOnScreen(this.titleLocation)
        // getLocationOnScreen already includes the current translation, so adding the remaining
        // offset converges. With screenWidth 1080, the title at x 200 and width 300, the offset is
        // 540 - 200 - 150 = 190. On the next layout the location is 390, so the offset is 0.
        title.translationX += screenWidth / 2 - this.titleLocation[0] - title.width / 2
        icon.getLocationOnScreen(this.iconLocation)
        icon.translationX += screenWidth / 2 - this.iconLocation[0] - icon.width / 2
        menu.getLocationOnScreen(this.menuLocation)
        // Aligns the menu's right edge with the screen's right edge, then insets it by
        // ega_grid_three. On later layouts the two steps cancel out.
        menu.translationX += screenWidth - this.menuLocation[0] - menu.width
        menu.translationX -= context.resources.getDimension(R.dimen.ega_grid_three)

        // menuLocation is reused as scratch because the menu's value has already been consumed.
        close.getLocationOnScreen(this.menuLocation)
        close.translationX += screenWidth - this.menuLocation[0] - close.width
        close.translationX -= context.resources.getDimension(R.dimen.ega_grid_three)

    }

    fun setPopupItems(items: List<EgaPopupMenu.Item>) {
        // An empty list hides the menu but does not clear the items already set.
        if (items.isNotEmpty()) {
            menu.visibility = View.VISIBLE
            menu.items = items
        } else {
            menu.visibility = View.GONE
        }
    }

    fun setPopupItemAction(onItemClickListener: (EgaPopupMenu.Item) -> Unit) {
        menu.setOnItemClickListener(onItemClickListener)
    }

    fun setCloseButtonAndAction(closeAction: (() -> Unit)?) {
        if(closeAction != null) {
            // The close button takes the menu's slot. A null action leaves both views unchanged.
            menu.visibility = View.GONE
            close.visibility = View.VISIBLE
            close.setOnClickListener { closeAction() }
        }
    }

    /**
     * When we must to set the title ,we need use the custom [TextView] instead of the parent's title.
     *
     * @param title the CharSequence of title which will show.
     */
    fun setTitleText(title: CharSequence?) {
        this.title.text = title
    }

    /**
     * In customTitle mode, don't operate the
     * title with the old api
     *
     * @param color The title color
     */
    override fun setTitleTextColor(@ColorInt color: Int) {
        title.setTextColor(color)
    }

    /**
     * Set the icon which drawable is [Icon]
     *
     * @param Icon the drawable
     */
    fun setIcon(Icon: Drawable?) {
        icon.setImageDrawable(Icon)
    }

    /**
     * Set the icon which resources Id is [iconRes]
     *
     * @param iconRes The Resource Id of Icon, for instance R.drawable.Icon
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }

}
