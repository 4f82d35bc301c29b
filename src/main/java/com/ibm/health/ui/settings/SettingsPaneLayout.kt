package com.ibm.health.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R

/**
 * Used as root layout for a settings pane, offering controls for its animations.
 */
class SettingsPaneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts below the threshold so the first fade-in past 0.5 triggers a relayout.
     */
    private var prevContentAlpha: Float = 0f

    fun setBgAlpha(value: Float) {
        findViewById<FrameLayout>(R.id.ega_settings_pane_bg).alpha = value
    }

    fun setPaneAlpha(value: Float) {
        findViewById<ConstraintLayout>(R.id.ega_settings_pane).alpha = value
    }

    fun setContentAlpha(value: Float) {
        val list = findViewById<RecyclerView>(R.id.ega_settings_pane_list)

        // Trigger list layout once the alpha value reaches a certain threshold
        list.alpha = value
        // Fires only on an upward crossing: 0.4 to 0.6 triggers, 0.6 to 0.8 and fading out do not.
        if ((prevContentAlpha < LIST_LAYOUT_TRIGGER_FADE_LEVEL) &&
            (value >= LIST_LAYOUT_TRIGGER_FADE_LEVEL)) {
            list.adapter?.notifyDataSetChanged()
            list.scheduleLayoutAnimation()
        }
        prevContentAlpha = value
    }

    fun setPaneScale(value: Float) {
        findViewById<ConstraintLayout>(R.id.ega_settings_pane).let {
            // Pivot at the right edge so the pane scales toward that side; pivotY is left as is.
            it.pivotX = it.width.toFloat()
            it.scaleX = value
            it.scaleY = value
        }
    }

    companion object {
        /**
         * Fade level that will cause the list to trigger layout calculation again.
         */
        const val LIST_LAYOUT_TRIGGER_FADE_LEVEL = 0.5F
    }
}
