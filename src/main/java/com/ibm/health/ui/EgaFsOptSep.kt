/*
 * A centered text label with a fixed text style, background drawable and the optional-fields
 * section title, used as a section separator.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads

class EgaFsOptSep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // The single-argument setTextAppearance exists only from API 23 (M); older versions need
        // the overload that takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaText_Label_Text_02)
        } else {
            setTextAppearance(context, R.style.EgaText_Label_Text_02)
        }
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.ega_common_fs_opt_sep)
        setText(R.string.ega_entry_optional_fields_sectiontitle)
    }
}
