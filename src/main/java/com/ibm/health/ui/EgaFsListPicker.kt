/*
 * A checkable list row whose title, two optional subtitles and check icon are all held in the
 * inflated child views rather than in fields. Each subtitle may start as a ViewStub that is only
 * inflated once a non-blank value arrives. Reads return null until then, because the stub is not a
 * TextView. The check state is simply the icon's visibility.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.JvmOverloads

open class EgaFsListPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_component_fs_list_picker, this)
    }

    var title: String?
        get() {
            return findViewById<TextView>(R.id.ega_component_fs_list_picker_title).text.toString()
        }
        set(value) {
            val titleTextView =
                findViewById<TextView>(R.id.ega_component_fs_list_picker_title)
            titleTextView.text = value

        }

    var subtitle1: String?
        @Nullable
        get() = getSubtitle(R.id.ega_component_fs_list_picker_subtitle1)
        set(@Nullable value) {
            setSubtitle(R.id.ega_component_fs_list_picker_subtitle1, value)
        }

    var subtitle2: String?
        @Nullable
        get() = getSubtitle(R.id.ega_component_fs_list_picker_subtitle2)
        set(@Nullable value) {
            setSubtitle(R.id.ega_component_fs_list_picker_subtitle2, value)
        }

    var isChecked: Boolean
        get() {
            return findViewById<ImageView>(R.id.ega_component_fs_list_picker_icon).visibility == View.VISIBLE
        }
        set(value) {
            val imageView = findViewById<ImageView>(R.id.ega_component_fs_list_picker_icon)
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when
            // toggled. The getter counts only VISIBLE as checked.
            imageView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    private fun setSubtitle(@IdRes resId: Int, @Nullable value: String?) {

        val subtitleView = findViewById<View>(resId)
        // There are three cases. An uninflated stub with text is inflated and filled. Blank or
        // null text hides whatever is there, stub or TextView, without inflating. Otherwise the
        // existing view is shown and, if it is a TextView, filled.
        if (subtitleView is ViewStub &&  !value.isNullOrBlank()) {
            subtitleView.inflate()
            // Looks the id up again because inflate() takes the stub out of the hierarchy and puts
            // the inflated view in its place.
            findViewById<TextView>(resId).text = value
        } else if (value.isNullOrBlank()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            (subtitleView as? TextView)?.text = value
        }
    }

    private fun getSubtitle(@IdRes resId: Int): String? {
        return (findViewById<View>(resId) as? TextView)?.text?.toString()
    }
}
