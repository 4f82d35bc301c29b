/*
 * A list row built from an inflated layout whose text and icon slots may be ViewStubs, filled from
 * XML attributes or from the public properties. Most text properties go through setText. It
 * inflates a stub on the first non-blank value, hides the slot on blank input, and otherwise shows
 * and fills it. The title and the color properties write to their TextView directly. After the
 * attributes are applied, init connects the end of the title and of the subtitle to either their
 * information view or the status text, so the attribute setters must run before those constraint
 * calls.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class EgaListElementDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.ega_common_component_detailed_list, this)

        // Each assignment goes through the property setter, so a non-blank attribute inflates its
        // ViewStub, while a missing attribute yields null and hides that slot.
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaListElementDetail, 0, 0).apply {
            title = getString(R.styleable.EgaListElementDetail_ega_title)
            titleInformation =
                getString(R.styleable.EgaListElementDetail_ega_title_information)
            subtitle = getString(R.styleable.EgaListElementDetail_ega_subtitle)
            subtitleInformation =
                getString(R.styleable.EgaListElementDetail_ega_subtitle_information)
            subtitle2 = getString(R.styleable.EgaListElementDetail_ega_subtitle2)
            subtitle3 = getString(R.styleable.EgaListElementDetail_ega_subtitle3)
            textStatus = getString(R.styleable.EgaListElementDetail_ega_text_status)
            status = getDrawable(R.styleable.EgaListElementDetail_ega_status)
        }.recycle()

        // Runs after the setters above, because the anchor choice depends on whether the
        // information view already exists as a TextView.
        setTitleConstraint()
        setSubtitleConstraint()
    }

    /**
     * Unlike the other text properties, this one never hides its view, and its getter yields an
     * empty string, not null, for an empty title.
     */
    var title: String?
        get() = findViewById<TextView>(R.id.ega_component_detailed_list_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_detailed_list_title).text = value
        }

    /**
     * Assigning null is ignored. The getter returns null when the view under the id is not a
     * TextView.
     */
    var titleColor: Int?
        @ColorInt
        get() = getTextColor(R.id.ega_component_detailed_list_title)
        set(@ColorInt value) = value?.let {
            setTextColor(R.id.ega_component_detailed_list_title, value)
        } ?: Unit

    var titleInformation: String?
        get() = getText(R.id.ega_component_detailed_list_title_information)
        set(value) {
            setText(R.id.ega_component_detailed_list_title_information, value)
        }

    var subtitle: String?
        get() = getText(R.id.ega_component_detailed_list_subtitle)
        set(value) {
            setText(R.id.ega_component_detailed_list_subtitle, value)
        }

    var subtitleColor: Int?
        @ColorInt
        get() = getTextColor(R.id.ega_component_detailed_list_subtitle)
        set(@ColorInt value) = value?.let {
            setTextColor(R.id.ega_component_detailed_list_subtitle, value)
        } ?: Unit

    var subtitleInformation: String?
        get() = getText(R.id.ega_component_detailed_list_subtitle_information)
        set(value) {
            setText(R.id.ega_component_detailed_list_subtitle_information, value)
        }

    var subtitle2: String?
        get() = getText(R.id.ega_component_detailed_list_subtitle2)
        set(value) {
            setText(R.id.ega_component_detailed_list_subtitle2, value)
        }

    var subtitle3: String?
        get() = getText(R.id.ega_component_detailed_list_subtitle3)
        set(value) {
            setText(R.id.ega_component_detailed_list_subtitle3, value)
        }

    var textStatus: String?
        get() = getText(R.id.ega_component_detailed_list_text_status)
        set(value) {
            setText(R.id.ega_component_detailed_list_text_status, value)
        }

    /**
     * The backing field is stored before setIcon runs, because setIcon reads status rather than
     * its own argument.
     */
    var status: Drawable? = null
        set(value) {
            field = value
            setIcon(R.id.ega_component_detailed_list_status, value)
        }

    private fun setTitleConstraint() {
        // titleInformation is null when its slot was never turned into a TextView, for example
        // with no ega_title_information attribute. In that case the title stretches up to the
        // status text instead.
        val toId = if (titleInformation != null) {
            R.id.ega_component_detailed_list_title_information
        } else {
            R.id.ega_component_detailed_list_text_status
        }
        applyConstraintEndToStartOf(R.id.ega_component_detailed_list_title, toId)
    }

    private fun setSubtitleConstraint() {
        val toId = if (subtitleInformation != null) {
            R.id.ega_component_detailed_list_subtitle_information
        } else {
            R.id.ega_component_detailed_list_text_status
        }
        applyConstraintEndToStartOf(R.id.ega_component_detailed_list_subtitle, toId)
    }

    /**
     * Clones the current constraints of all children and links the end of startId to the start of
     * endId. The margin is ega_grid_two converted to whole pixels, with the fraction dropped. The
     * set is then applied back, replacing any earlier end connection of startId.
     */
    private fun applyConstraintEndToStartOf(startId: Int, endId: Int) {
        val layoutConstraints = ConstraintSet().apply {
            clone(this@EgaListElementDetail)
            connect(
                startId,
                ConstraintSet.END,
                endId,
                ConstraintSet.START,
                context.resources.getDimension(R.dimen.ega_grid_two).toInt()
            )
        }
        layoutConstraints.applyTo(this@EgaListElementDetail)
    }

    private fun getText(@IdRes viewId: Int): String? {
        // Returns null when the id resolves to a ViewStub or to any other view that is not a
        // TextView.
        val value = findViewById<View>(viewId) as? TextView
        return value?.text?.toString()
    }

    private fun setText(@IdRes viewId: Int, value: String?) {
        val view = findViewById<View>(viewId)
        // Blank means null, empty or whitespace only. A non-blank value on a stub inflates it,
        // then looks up viewId again to set the text on the inflated TextView. A value of "  "
        // sets a stub or TextView to GONE. "Done" on an inflated TextView makes it VISIBLE and
        // sets the text.
        if (view is ViewStub && !value.isNullOrBlank()) {
            view.inflate()
            findViewById<TextView>(viewId).text = value
        } else if (value.isNullOrBlank()) {
            view.visibility = GONE
        } else {
            view.visibility = View.VISIBLE
            (view as? TextView)?.let { it.text = value }
        }
    }

    private fun getTextColor(@IdRes viewId: Int): Int? {
        val tvView = findViewById<View>(viewId) as? TextView
        return tvView?.currentTextColor
    }

    private fun setTextColor(@IdRes viewId: Int, @ColorInt colorRes: Int) {
        val tvView = findViewById<View>(viewId) as? TextView
        tvView?.setTextColor(colorRes)
    }

    private fun setIcon(@IdRes viewId: Int, value: Drawable?) {
        val view = findViewById<View>(viewId)
        // A stub is inflated whatever the value, so a null drawable still replaces the stub,
        // leaving no image. Only a view that is already inflated gets hidden on null.
        if (view is ViewStub) {
            view.inflate()
            findViewById<ImageView>(viewId).setImageDrawable(status)
        } else if (value == null) {
            view.visibility = GONE
        } else {
            view.visibility = View.VISIBLE
            (view).let { findViewById<ImageView>(viewId).setImageDrawable(status) }
        }
    }
}
