package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ibm.health.ui.util.setOrHideIfEmpty

/**
 * Heading of a full-screen form: a heading, an optional subtitle and an optional text at the top
 * right. Empty texts are hidden.
 *
 * The properties and the set functions do the same; the setters carry other JVM names so both
 * forms can be declared.
 */
class EgaFsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val headingView: TextView
    private val subtitleView: TextView
    private val topRightView: TextView

    init {
        inflate(context, R.layout.ega_common_component_fs_header, this)
        headingView = findViewById(R.id.ega_component_fs_header_heading)
        subtitleView = findViewById(R.id.ega_component_fs_header_subtitle)
        topRightView = findViewById(R.id.ega_component_fs_header_top_right_text)
    }

    var heading: String?
        get() = headingView.text?.toString()
        @JvmName("assignHeading")
        set(value) = setHeading(value)

    var subtitle: String?
        get() = subtitleView.text?.toString()
        @JvmName("assignSubtitle")
        set(value) = setSubtitle(value)

    var topRightText: String?
        get() = topRightView.text?.toString()
        set(value) = topRightView.setOrHideIfEmpty(value)

    fun setHeading(text: String?) {
        headingView.text = text
    }

    fun setHeading(@StringRes textRes: Int) {
        headingView.setText(textRes)
    }

    fun setSubtitle(text: String?) {
        subtitleView.setOrHideIfEmpty(text)
    }

    fun setHeadingClickListener(listener: () -> Unit) {
        headingView.setOnClickListener { listener() }
    }
}
