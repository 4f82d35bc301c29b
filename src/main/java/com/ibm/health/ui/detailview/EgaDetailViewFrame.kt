/*
 * Builds a detail screen from a header and a content area inside one LinearLayout-based view. The
 * constructor inflates ega_detail_view_frame into itself and then applies XML attributes to the
 * header and to the content container. The addView overrides send every child to the content
 * container unless its id is the wrapper id, so callers can declare content as plain children. The
 * header is looked up by id on each access, and the setup methods pass titles, actions and menu
 * items to it. Loading state and bottom sheets run through a FragmentManager that the caller
 * supplies.
 */
package com.ibm.health.ui.detailview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class EgaDetailViewFrame @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    companion object
    {
        // Fallback resource id passed to getColor when reading the content background attribute.
        @ColorRes
        internal val defaultContentBackgroundColor: Int = R.color.ega_white
    }

    /**
     * Setting this colours the inner content container, not the frame itself.
     */
    @ColorInt
    var contentBackgroundColor: Int = defaultContentBackgroundColor
        set(@ColorInt value) {
            field = value
            findViewById<LinearLayout>(R.id.ega_detail_view_content).setBackgroundColor(contentBackgroundColor)
        }

    /**
     * Only the bottom padding of the content container changes: its current left, top and right
     * padding are kept, and null becomes 0.
     */
    var paddingBottom: Int? = null
        set(value) {
            field = value
            val paddingLeft = findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingLeft
            val paddingTop = findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingTop
            val paddingRight = findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingRight
            findViewById<LinearLayout>(R.id.ega_detail_view_content).setPadding(
                paddingLeft, paddingTop, paddingRight, value?: 0)
        }

    /**
     * Ids of views that attach to the frame itself instead of going into the content container.
     */
    private val layoutIds = listOf(R.id.ega_detail_view_wrapper)

    /**
     * Resolved with findViewById on every read, so it depends on the inflated layout being
     * present.
     */
    val header: EgaDetailViewHeader
        get() { return findViewById(R.id.ega_dv_header) }

    /**
     * Inflation must come first, because the attribute setup and every addView call look up views
     * from the inflated layout.
     */
    init
    {
        inflate(context, R.layout.ega_detail_view_frame, this)
        setupAttributes(attrs)
    }

    /**
     * Setup up the back button action; the menu item information, and menu item action
     */
    fun setupHeaderActions(
        // lambda that gets run when the back button is clicked
        backButtonAction: () -> Unit,
        // list of menu items
        menuItems: List<EgaPopupMenu.Item> = listOf(),
        // lambda that gets run when a menu item is clicked
        menuClickListener: ((EgaPopupMenu.Item) -> Unit)? = null)
    {
        // The back action is wrapped in a new lambda and handed to the header.
        header.setBackButtonAction { backButtonAction() }
        header.setMenuItems(menuItems)
        header.setMenuItemActions(menuClickListener)
    }

    /**
     * Sets up the header information: title name; up/down toggler indicator
     */
    fun setupHeaderInfo(
        title: String,
        // [optional]
        subtitle1: String? = null,
        subtitle2: String? = null,
        // [optional]; determines if the arrow should be shown downwards (i.e. false) or else True if upward
        isArrowUp: Boolean? = null)
    {
        header.title = title
        // A null subtitle leaves the header's current subtitle as it is, so it is not cleared.
        if (subtitle1 != null) { header.subtitle1 = subtitle1; }
        if (subtitle2 != null) { header.subtitle2 = subtitle2; }
        // The arrow flag is passed on as given, null included.
        header.setIsUpArrow(isArrowUp)
    }

    /**
     * Used for showing a loading state
     */
    fun showLoading(fragmentManager: FragmentManager, show: Boolean)
    {
        // Nothing happens if no fragment with the loading id is found in the given manager; hiding
        // fades out, while showing uses no transition.
        val loadingFragment = fragmentManager.findFragmentById(R.id.ega_loading_fragment)
        loadingFragment?.let {
            if (show)
            {
                fragmentManager.beginTransaction().show(it).commit()
            }
            else
            {
                fragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .hide(it)
                        .commit()
            }
        }
    }

    fun showBottomSheet(fragmentManager: FragmentManager, sheet: BaseBottomSheetFragment)
    {
        BaseBottomSheetFragment.showBottomSheet(fragmentManager, sheet)
    }

    /**
     * Does nothing when the view is created without XML attributes, for example from code.
     */
    private fun setupAttributes(attrs: AttributeSet?)
    {
        attrs?.let {
            it.readAttributes(R.styleable.EgaDetailViewFrame, context) {
                getDrawable(R.styleable.EgaDetailViewFrame_ega_dv_icon)?.let { icon ->
                    findViewById<EgaDetailViewHeader>(R.id.ega_dv_header).icon = icon
                }

                // The header colour is set only when the attribute is present, so otherwise the
                // header keeps its own colour.
                if ( hasValue(R.styleable.EgaDetailViewFrame_ega_dv_background_color) )
                {
                    getColor(
                        R.styleable.EgaDetailViewFrame_ega_dv_background_color,
                        EgaDetailViewHeader.DEFAULT_HEADER_BACKGROUND_COLOR
                    )
                        .also {
                            findViewById<EgaDetailViewHeader>(R.id.ega_dv_header).headerBackgroundColor = it }
                }

                if ( hasValue(R.styleable.EgaDetailViewFrame_ega_dv_content_background_color) )
                {
                    getColor(
                        R.styleable.EgaDetailViewFrame_ega_dv_content_background_color,
                        defaultContentBackgroundColor)
                        .also { contentBackgroundColor = it }
                }

                getString(R.styleable.EgaDetailViewFrame_ega_dv_title_text)?.let { titleText ->
                    findViewById<EgaDetailViewHeader>(R.id.ega_dv_header).title = titleText
                }
                getString(R.styleable.EgaDetailViewFrame_ega_dv_subtitle_1_text)?.let { titleText ->
                    findViewById<EgaDetailViewHeader>(R.id.ega_dv_header).subtitle1 = titleText
                }
                getString(R.styleable.EgaDetailViewFrame_ega_dv_subtitle_2_text)?.let { titleText ->
                    findViewById<EgaDetailViewHeader>(R.id.ega_dv_header).subtitle2 = titleText
                }
                // The back button is shown unless the attribute sets it to false.
                findViewById<View>(R.id.ega_dvh_back).visibility =
                    getBoolean(R.styleable.EgaDetailViewFrame_ega_dv_back_shown, true).toVisibility()

                // Always assigned, so the content container's bottom padding is set from the
                // attribute or from the ega_grid_eight dimension converted to an Int.
                paddingBottom = getInt(
                    R.styleable.EgaDetailViewFrame_ega_dv_paddingBottom,
                    resources.getDimension(R.dimen.ega_grid_eight).toInt())
            }

        }
    }

    /**
     * A null id gives false; for example, a child with id ega_detail_view_wrapper gives true,
     * while any other id gives false.
     */
    private fun isChild(@IdRes id: Int?): Boolean {
        return id?.let {
            return layoutIds.contains(it)
        } ?: false
    }

    /**
     * Each addView overload follows the same rule: wrapper views go to the frame itself and all
     * others go to the content container with the same arguments.
     */
    override fun addView(child: View?) {
        if (isChild(child?.id)) {
            super.addView(child)
        } else {
            findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (isChild(child?.id)) {
            super.addView(child, index)
        } else {
            findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (isChild(child?.id)) {
            super.addView(child, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (isChild(child?.id)) {
            super.addView(child, width, height)
        } else {
            findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (isChild(child?.id)) {
            super.addView(child, index, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, index, params)
        }
    }
}
