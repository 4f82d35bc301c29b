package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

import com.ibm.health.ui.util.ScreenUtil

/**
 * Toolbar with a title that is centered on the screen.
 */
class EgaCenteredTitleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private lateinit var title: TextView
    private lateinit var pendingTitle: CharSequence
    private val titleLocation = IntArray(2)
    /**
     * Read once at construction. A later rotation or resize does not update it, so centering keeps
     * using the width at creation.
     */
    private var screenWidth: Int = 0

    init {
        init()
    }

    private fun init() {
        //get the screen width for the title offset
        screenWidth = ScreenUtil.getScreenSize(context).x

        //the title is dynamically added to the toolbar
        title = TextView(context)
        TextViewCompat.setTextAppearance(title, R.style.EgaToolbarTitleDark)
        if (::pendingTitle.isInitialized) title.text = pendingTitle

        //add the title to the toolbar
        addView(title)
    }

    /**
     * Override the onLayout method to make sure the title is in the center of the screen.
     *
     * @param changed Whether the size or position of the view changed.
     * @param l The left of the layout.
     * @param t The top of the layout.
     * @param r The right of the layout.
     * @param b The bottom of the layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The base layout must run first, so that the title already has its toolbar position and
        // width.
        super.onLayout(changed, l, t, r, b)

        //find out location of the title by receiving the X coordinate of the title
        title.getLocationOnScreen(titleLocation)

        //translate the title to the appropriate position: Center = screenSize / 2
        //translate the title x position by the additional screen size / 2 minus the width of the
        //title / 2 -> i.e. offset = center of screen - center of title width
        title.translationX = title.translationX + (screenWidth / 2 - titleLocation[0] - title.width / 2)
    }

    /**
     * Set the title to a string resource.
     * Then the layout needs to be refreshed.
     *
     * @param resId The string resource.
     */
    override fun setTitle(resId: Int) {
        title.setText(resId)
        // A new layout is requested so that onLayout recenters the title for its new width.
        requestLayout()
    }

    /**
     * Set the title text.
     *
     * @param title The charsequence to set the title to.
     */
    override fun setTitle(title: CharSequence?) {
        if (!::title.isInitialized) {
            if (title != null) pendingTitle = title
            return
        }
        this.title.text = title
    }
}
