/*
 * Displays a progress stage as a title, a subtitle, a progress bar and a percentage label.
 * Construction inflates the layout before applying XML attributes, because the property setters
 * write into views that exist only after inflation. Callers then push new state through
 * updateStageView, which sets the bar, the label and the subtitle together.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class EgaProgressStage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val PROGRESS_MULTIPLIER = 100
    }

    /**
     * The getter reads the displayed TextView text rather than the backing field.
     */
    var title: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_title)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_title)?.text = value
        }

    var subtitle: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_subtitle)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_subtitle)?.text = value
        }

    private var progressLabel: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_progress_label)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_progress_label)?.text = value
        }

    init {
        initInflate()
        setupAttributes(attrs)
    }

    /**
     * Example: progress 0.42 with a lastModified value gives a bar value of 42, the label "42%"
     * and the second status string followed by that value.
     */
    fun updateStageView(progress: Float, lastModified: String?) {
        setProgress(progress)
        setSubtitle(progress = progress, lastModified = lastModified)
    }

    private fun initInflate() {
        View.inflate(context, R.layout.ega_progress_stage, this)
    }

    /**
     * Attributes are read only when attrs is present, as when inflated from XML; absent attributes
     * keep the defaults, and recycle releases the TypedArray.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        if (null != attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.EgaProgressStage, 0, 0)
                .apply {
                    getString(R.styleable.EgaProgressStage_ega_title)?.let { title = it }
                    getString(R.styleable.EgaProgressStage_ega_subtitle)?.let { subtitle = it }
                    getString(R.styleable.EgaProgressStage_ega_progress_label)?.let { progressLabel = it }
                }
                .recycle()
        }
    }

    private fun setProgress(progress: Float) {
        // Expects a fraction; toInt truncates, so 0.456 becomes 45 and 1.0 becomes 100.
        val progressValue = (progress * PROGRESS_MULTIPLIER).toInt()
        findViewById<ProgressBar>(R.id.ega_progress_stage_progress_bar).progress = progressValue
        progressLabel = "$progressValue%"
    }

    private fun setSubtitle(progress: Float, lastModified: String?) {
        // A null or empty lastModified selects the first status string; otherwise the second
        // status string is followed by a space and the value.
        subtitle = if (lastModified.isNullOrEmpty()) {
            context.getString(R.string.ega_anamnese_action_card_status_1)
        } else {
            "${context.getString(R.string.ega_anamnese_action_card_status_2)} $lastModified"
        }
    }

}
