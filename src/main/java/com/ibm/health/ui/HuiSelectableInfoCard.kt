package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.ibm.health.ui.util.readAttributes

/**
 * Card that can have title, text and icon.
 * By default this card is selectable. You can process its state using [HuiSelectableInfoCard::isSelected] field.
 * By default rounded corners with ($ega_hui_info_card_radius) radius are applied to the card.
 * ### Example:
 * ```xml
 * <com.ibm.health.ui.HuiSelectableInfoCard
 * android:id="@+id/info_card"
 * app:ega_title="@string/title"
 * app:ega_text="@string/text"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content" />
 * ```
 * ### Attributes which are normally settable via "app:" namespace:
 *
 * @attr ega_title title text of the card
 * @attr ega_text info text of the card
 * @attr ega_icon drawable used as icon of the info button
 *
 * @see setIcon
 * @see title
 * @see text
 */
class HuiSelectableInfoCard @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attr, defStyle) {

    /**
     * The getter always reads the TextView, so the value shown on screen is what callers get back.
     */
    var title: String = ""
        get() = findViewById<TextView>(R.id.info_card_title).text.toString()
        set(title) {
            field = title
            findViewById<TextView>(R.id.info_card_title).text = title
        }

    var text: String = ""
        get() = findViewById<TextView>(R.id.info_card_text).text.toString()
        set(infoText) {
            field = infoText
            findViewById<TextView>(R.id.info_card_text).text = infoText
        }

    var onInfoButtonClick: (() -> Unit)? = null
        set(value) {
            field = value
            // Each assignment installs a new click listener, and a null value leaves one in place
            // that does nothing.
            findViewById<ImageView>(R.id.info_button).setOnClickListener {
                value?.invoke()
            }
        }
    var onSelectedCallback: ((Boolean) -> Unit)? = null

    init {
        // Inflation has to come before the attributes are read, since the title, text and icon
        // setters look up child views.
        inflate(context, R.layout.ega_hui_selectable_info_card, this)
        // The pixel size is converted to float because CardView expects the corner radius as a
        // float.
        radius = resources.getDimensionPixelSize(R.dimen.ega_hui_info_card_radius).toFloat()
        // Toggles the selection first and then reports the new state, so the callback receives the
        // value after the click.
        setOnClickListener {
            isSelected = !isSelected
            onSelectedCallback?.invoke(isSelected)
        }
        attr?.apply {
            readAttributes(R.styleable.HuiSelectableInfoCard, context) {
                getString(R.styleable.HuiSelectableInfoCard_ega_title)?.let { title = it }
                getString(R.styleable.HuiSelectableInfoCard_ega_text)?.let { text = it }
                getDrawable(R.styleable.HuiSelectableInfoCard_ega_icon)?.let { setIcon(it) }
            }
        }
    }

    fun setIcon(drawable: Drawable?) = findViewById<ImageView>(R.id.info_button)
        .setImageDrawable(drawable)

    fun setIcon(@DrawableRes imageRes: Int) = findViewById<ImageView>(R.id.info_button)
        .setImageResource(imageRes)
}
