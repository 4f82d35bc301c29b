/*
 * A picker row that inflates its own layout and shows either a hint alone or a title, subtitle and
 * text, with an icon at the end whose image and color follow the current mode. The text properties
 * write to and read back from the child TextViews, so the views, not the backing fields, hold the
 * values. Setting subtitle reruns the visibility rules in handleState. When clearMode is on and
 * deleteMode is off, it also switches the icon between the cancel and arrow images. Construction
 * inflates first and then applies XML attributes, and the mode flags must be set before subtitle
 * for its setter to honor them.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

/**
 * JvmOverloads generates the one, two and three argument constructors, including the (Context,
 * AttributeSet) form that XML inflation calls.
 */
class HuiFsPickerField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each text property keeps a backing field, but its getter reads the TextView, so callers get
     * back whatever the view currently shows.
     */
    var hint: String = ""
        get() = findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).text.toString()
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).text = value
        }

    var title: String = ""
        get() = findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).text.toString()
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).text = value
        }

    var subtitle: String = ""
        get() = findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).text.toString()
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).text = value
            // handleState reads subtitle through the getter, which already returns the value
            // written to the view on the line above.
            handleState()
            // Only in clear mode without delete mode does the icon follow the subtitle: "A" gives
            // the cancel icon in the default color, and "" gives the blue arrow, or an invisible
            // icon when noIconMode is on.
            if (!deleteMode && clearMode) {
                if (value.isNotEmpty()) filledMode()
                else unfilledMode()
            }
        }

    var text: String = ""
        get() = findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).text.toString()
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).text = value
        }

    @ColorInt
    var iconColor: Int = ContextCompat.getColor(context, defaultIconColor)
        set(@ColorInt value) {
            field = value
            getIconImageView().setColorFilter(value)
        }

    var deleteMode: Boolean = false
        set(value) {
            field = value
            // Turning delete mode off calls unfilledMode directly, without the subtitle check that
            // the subtitle setter makes.
            if (value) deleteMode()
            else unfilledMode()
        }

    /**
     * These four flags have plain setters that redraw nothing; they take effect at the next call
     * that reaches handleState or one of the icon mode methods.
     */
    var noTextMode: Boolean = false

    var noIconMode: Boolean = false

    var clearMode: Boolean = false

    var ignoreHint: Boolean = false

    private fun getIconImageView(): ImageView {
        return findViewById(R.id.ega_hui_fs_picker_field_icon)
    }

    fun setIcon(drawable: Drawable?) {
        getIconImageView().setImageDrawable(drawable)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        getIconImageView().setImageResource(iconRes)
    }

    fun setOnClearAction(action: () -> Unit) {
        // After the caller's action the icon goes back to the arrow; the subtitle stays as it is
        // unless the action sets it.
        getIconImageView().setOnClickListener {
            action.invoke()
            unfilledMode()
        }
    }

    private fun initInflate() {
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls in the setters find them.
        inflate(context, R.layout.ega_hui_fs_picker_field, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Only top and bottom padding come from the dimension; start and end are zero.
        val paddingVal = context.resources.getDimensionPixelSize(R.dimen.ega_hui_fs_picker_padding)
        setPaddingRelative(0, paddingVal, 0, paddingVal)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // The style arguments are 0 here, so the constructor's defStyleAttr does not feed
            // these attributes.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.HuiFsPickerField, 0, 0)
            // Text attributes are applied only when present, so a missing one keeps whatever the
            // view already shows.
            typedArray.getString(R.styleable.HuiFsPickerField_ega_hint)?.let { hint ->
                this.hint = hint
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_title)?.let { title ->
                this.title = title
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_subtitle)?.let { subtitle ->
                this.subtitle = subtitle
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_text)?.let { text ->
                this.text = text
            }
            typedArray.getDrawable(R.styleable.HuiFsPickerField_ega_icon)?.let { setIcon(it) }
            iconColor = typedArray.getColor(
                R.styleable.HuiFsPickerField_ega_icon_color,
                ContextCompat.getColor(context, defaultIconColor)
            )
            // These flags are read after subtitle was set above, so its setter ran with all of
            // them still false; deleteMode's setter picks an icon as soon as it is assigned.
            deleteMode =
                typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_delete_mode, false)
            noTextMode =
                typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_no_text_mode, false)
            noIconMode =
                typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_no_icon_mode, false)
            clearMode =
                typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_clear_mode, false)
            ignoreHint =
                typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_ignore_hint_mode, false)
            maxLineNumber = typedArray.getInt(
                R.styleable.HuiFsPickerField_ega_text_max_lines_limit,
                DEFAULT_MAX_LINE_NUMBER
            )
            // handleState and the filled check are repeated now that every flag is known; with
            // subtitle "A", clearMode on and deleteMode off, this ends on the cancel icon.
            handleState()
            if (!deleteMode && clearMode && subtitle.isNotEmpty()) filledMode()
            // recycle releases the TypedArray and must come after the last read from it.
            typedArray.recycle()
        }

    }

    private fun unfilledMode() {
        if (!noIconMode) {
            getIconImageView().visibility = View.VISIBLE
            getIconImageView().setImageDrawable(context.getDrawable(R.drawable.ega_common_ic_field_arrow_right))
            iconColor = ContextCompat.getColor(context, blueIconColor)
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            getIconImageView().visibility = View.INVISIBLE
        }
    }

    /**
     * Used in clear mode while a subtitle is present, and it makes the icon visible each time it
     * runs.
     */
    private fun filledMode() {
        getIconImageView().visibility = VISIBLE
        getIconImageView().setImageDrawable(context.getDrawable(R.drawable.ega_common_ic_cancel))
        iconColor = ContextCompat.getColor(context, defaultIconColor)
    }

    private fun deleteMode() {
        // Changes only the image and color, not the icon's visibility.
        getIconImageView().setImageDrawable(context.getDrawable(R.drawable.ega_hui_ic_delete))
        iconColor = ContextCompat.getColor(context, defaultIconColor)
    }

    /**
     * Picks between two layouts: the hint alone when the subtitle is empty and ignoreHint is off,
     * otherwise title, subtitle and text with the hint hidden. For example, subtitle "" with
     * ignoreHint false shows just the hint, while ignoreHint true shows the other three even with
     * no subtitle.
     */
    private fun handleState() {
        if (subtitle.isEmpty() && !ignoreHint) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).visibility = INVISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).visibility = INVISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).visibility = INVISIBLE
        } else {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).visibility = INVISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).visibility = VISIBLE
        }

        // Applied after the branch above, so noTextMode overrides the text visibility chosen there. GONE
        // also drops its space.
        if (noTextMode) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).visibility = GONE
        } else if (subtitle.isNotEmpty() || ignoreHint) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).visibility = VISIBLE
        }
        // noIconMode also dims the hint to the text_3 color; otherwise the hint uses text_1.
        if (noIconMode) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).setTextColor(
                ContextCompat.getColor(context, R.color.ega_hui_text_3)
            )
            getIconImageView().visibility = INVISIBLE
        } else {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).setTextColor(
                ContextCompat.getColor(context, R.color.ega_hui_text_1)
            )
        }

    }

    /**
     * Icon colors are kept as resource ids and resolved through ContextCompat at each use.
     */
    companion object {
        @ColorRes
        private val defaultIconColor = R.color.ega_text_02

        @ColorRes
        private val blueIconColor = R.color.ega_hui_brand_1

        /**
         * The fallback for the text view's maxLines when the attribute is absent.
         */
        const val DEFAULT_MAX_LINE_NUMBER = 1
    }

    /**
     * Runs after the properties declared above it are initialized and before maxLineNumber's
     * initializer. Inflating must come first because every setter looks up child views.
     */
    init {
        initInflate()
        setupAttributes(attrs)
    }

    // Initialized after init, which resets only the backing field; the getter reads the view
    var maxLineNumber: Int = DEFAULT_MAX_LINE_NUMBER
        get() = findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).maxLines
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).maxLines = value
        }
}
