/*
 * Inflates a detail header that shows a headline, two subtitles and a status area, fills them from
 * XML attributes, and then shows either a success image or an add-action group. The text
 * properties always read back from their TextViews, so the view, not the backing field, holds the
 * current value. showDetailStageFor makes the widget visible and uses hideViewExpect to choose
 * which status view stays shown.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

class EgaDetailStage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var headline: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_headline)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_headline)?.text = value
        }

    var subtitle1: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_subtitle1)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_subtitle1)?.text = value
        }

    private var subtitle2: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_subtitle2)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_subtitle2)?.text = value
        }

    /**
     * Read back from the image's tint list, falling back to ega_text_01 when the image or its tint
     * list is missing.
     */
    private var successIconColor: Int = ContextCompat.getColor(context, R.color.ega_text_01)
        get() = findViewById<ImageView>(R.id.ega_detail_stage_image_success)?.imageTintList?.defaultColor
            ?: ContextCompat.getColor(context, R.color.ega_text_01)
        set(@ColorInt value) {
            field = value
            findViewById<ImageView>(R.id.ega_detail_stage_image_success)?.setColorFilter(value)
        }

    enum class Stage {
        OK, ADD
    }

    /**
     * Inflating must come first, because the property setters look up views that exist only after
     * inflation; before that the ?. calls skip the write.
     */
    init {
        initInflate()
        setupAttributes(attrs)
    }

    private fun initInflate() {
        View.inflate(context, R.layout.ega_common_component_detail_stage, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // A widget built in code with no attrs keeps its defaults and skips all attribute reads.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EgaDetailStage, 0, 0)
            typedArray.getString(R.styleable.EgaDetailStage_ega_title)?.let {
                headline = it
            }
            typedArray.getString(R.styleable.EgaDetailStage_ega_subtitle)?.let {
                subtitle1 = it
            }
            typedArray.getString(R.styleable.EgaDetailStage_ega_subtitle2)?.let {
                subtitle2 = it
            }
            // If the attribute is absent, ega_text_01 is used.
            successIconColor = typedArray.getColor(
                R.styleable.EgaDetailStage_ega_success_icon_color,
                ContextCompat.getColor(context, R.color.ega_text_01)
            )
            typedArray.recycle()
        }
    }

    fun showDetailStageFor(stage: Stage) {
        when (stage) {
            Stage.OK -> {
                visibility = VISIBLE
                hideViewExpect(findViewById<ImageView>(R.id.ega_detail_stage_image_success))
            }
            Stage.ADD -> {
                visibility = VISIBLE
                hideViewExpect(findViewById<Group>(R.id.ega_detail_stage_group_action_add))
            }
        }
    }

    /**
     * Example: passing the add group sets the success image to GONE and the group to VISIBLE.
     */
    private fun hideViewExpect(view: View) {
        val views = mutableListOf<View>(
            findViewById<ImageView>(R.id.ega_detail_stage_image_success),
            findViewById<Group>(R.id.ega_detail_stage_group_action_add)
        )
        views.filter { it != view }.forEach {
            it.visibility = GONE
        }
        // A view that is not one of the two listed is never shown, and both listed views end up
        // hidden.
        views.find { it == view }?.visibility = VISIBLE
    }
}
