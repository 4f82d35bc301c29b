package com.ibm.health.ui.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ibm.health.ui.R
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.util.setVisible

/**
 * Root view of a [BaseBottomSheetFragment]. It lays out the inflated sheet and adds the bottom
 * bar with the sheet's action button below it.
 */
class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    lateinit var fab: EgaFloatingActionButton
        private set

    private lateinit var bottomBar: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.ega_common_bottomsheet_bar, this)
        bottomBar = findViewById(R.id.ega_bottomsheet_bar)
        fab = findViewById(R.id.ega_bottomsheet_fab)
    }

    /**
     * A sheet set to fill ([BottomSheet.ContentMode.MATCH_PARENT] or FULL_SCREEN) gets the whole height
     * this layout is offered, less the side buttons and the bottom bar; otherwise the sheet wraps its content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fill = findViewById<View>(R.id.ega_roundedsheet).layoutParams.height == LayoutParams.MATCH_PARENT
        super.onMeasure(widthMeasureSpec, if (fill) MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY) else heightMeasureSpec)
    }

    fun setBottomBarVisible(visible: Boolean) {
        bottomBar.setVisible(visible)
    }

    fun hideFab() {
        fab.animate().cancel()
        fab.visibility = View.GONE
    }

    fun showFabAnimated() {
        fab.alpha = 0f
        fab.visibility = View.VISIBLE
        fab.animate().alpha(1f).setDuration(BaseBottomSheetFragment.MEDIUM_ANIMATION_DURATION).start()
    }
}
