/*
 * A titled on/off switch row whose isChecked and title properties read and write the inner switch
 * and title views directly, keeping no separate state. XML attributes set the initial check state,
 * the title text, bold weight and line count, and setOnCheckedChangeListener forwards a listener
 * straight to the inner switch.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.ega_common_component_fs_switch.view.*

/**
 * A custom FS switch component
 */
class EgaFsSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        ConstraintLayout.inflate(context, R.layout.ega_common_component_fs_switch, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaFsSwitch, 0, 0).apply {
            // Runs inside the constructor, before any caller can attach a listener, so the initial
            // state from XML notifies no one.
            isChecked = getBoolean(R.styleable.EgaFsSwitch_ega_isChecked, false)
            title = getString(R.styleable.EgaFsSwitch_ega_title)
            val isBold = getBoolean(R.styleable.EgaFsSwitch_ega_isBold, false)
            // Passing the current typeface keeps its family and changes only the style.
            ega_component_fs_switch_title.setTypeface(ega_component_fs_switch_title.typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL)
            // Defaults to a single line when ega_lines is absent.
            val lines = getInt(R.styleable.EgaFsSwitch_ega_lines, 1)
            ega_component_fs_switch_title.setLines(lines)
            recycle()
        }
    }

    var isChecked: Boolean
        get() = ega_component_fs_switch_switch.isChecked
        set(value) {
            ega_component_fs_switch_switch.isChecked = value
        }

    var title: String?
        get() = ega_component_fs_switch_title.text.toString()
        set(value) {
            ega_component_fs_switch_title.text = value
        }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        ega_component_fs_switch_switch.setOnCheckedChangeListener(
            listener
        )
    }
}
