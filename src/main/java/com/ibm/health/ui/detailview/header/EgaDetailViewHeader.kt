/*
 * Custom header view for a detail screen that inflates its own layout and exposes properties whose
 * setters push each value straight into the matching child view. Values arrive either from XML
 * attributes at construction or through configure, which maps a DetailHeaderConfiguration onto the
 * same setters and wires the popup menu and back button. Text setters hide their view when given
 * an empty string. The secondary subtitle icon's visibility is changed by several setters, so
 * whichever runs last decides whether it shows. Every setter looks up child views by id, so the
 * layout must be inflated before any property is assigned.
 */
package com.ibm.health.ui.detailview.header

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.R
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.toVisibility

class EgaDetailViewHeader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Lets a caller handle the back arrow itself; configure falls back to finishing the activity
     * when no listener is given.
     */
    interface BackButtonListener {
        fun onBackButtonClicked()
    }

    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ega_dvh_icon).setImageDrawable(field)
        }

    @ColorInt
    var headerBackgroundColor = DEFAULT_HEADER_BACKGROUND_COLOR
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * One color is applied to all three texts and also tints the back icon, main icon, popup menu
     * and subtitle icon.
     */
    @ColorInt
    var iconsAndTextColor = DEFAULT_ICON_AND_TEXT_COLOR
        set(value) {
            field = value
            setForegroundColor(value)
        }

    var title = ""
        set(value) {
            field = value
            setTextOrGone(findViewById(R.id.ega_dvh_title), value)
        }

    var subtitle1 = ""
        set(value) {
            field = value
            setTextOrGone(findViewById(R.id.ega_dvh_subtitle_1), value)
        }

    /**
     * Shows the text and its icon view when non-empty and hides both when empty; the icon view
     * keeps whatever drawable it last held.
     */
    var subtitle2 = ""
        set(value) {
            field = value
            setTextOrGone(findViewById(R.id.ega_dvh_subtitle_2), value)
            setImageOrGone(findViewById(R.id.ega_dvh_subtitle_2_icon), value)
        }

    /**
     * A null drawable hides the icon view but leaves its previous image in place.
     */
    var subtitle2Icon: Drawable? = null
        set(value) {
            field = value
            setImageOrGone(findViewById(R.id.ega_dvh_subtitle_2_icon), value)
        }

    var backIcon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ega_dvh_back).setImageDrawable(field)
        }

    /**
     * Inflation must come first because every setter called from setupAttributes looks up child
     * views by id.
     */
    init {
        initInflate()
        setupAttributes(attributeSet)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_common_detailview_header, this@EgaDetailViewHeader)
    }

    /**
     * When built from code with no attributes, none of these setters run, so child views keep the
     * layout's own defaults.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.EgaDetailViewHeader, 0, 0
            )

            typedArray.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_icon)
                ?.let { icon = it }

            // The fallback is a color resource id resolved to an actual color here, so an unset
            // attribute yields the brand background.
            headerBackgroundColor = typedArray.getColor(
                R.styleable.EgaDetailViewHeader_ega_dvh_background_color,
                ContextCompat.getColor(context, DEFAULT_HEADER_BACKGROUND_COLOR)
            )

            iconsAndTextColor = typedArray.getColor(
                R.styleable.EgaDetailViewHeader_ega_dvh_icons_and_text_color,
                ContextCompat.getColor(context, DEFAULT_ICON_AND_TEXT_COLOR)
            )

            typedArray.getString(R.styleable.EgaDetailViewHeader_ega_dvh_title_text)
                ?.let { title = it }

            typedArray.getString(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_1_text)
                ?.let { subtitle1 = it }

            typedArray.getString(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_2_text)
                ?.let { subtitle2 = it }

            // Assigned even when the attribute is absent, and after subtitle2: a missing icon
            // passes null and hides the icon view that the subtitle2 setter may just have shown.
            subtitle2Icon = typedArray.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_2_icon)

            typedArray.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_back_icon)
                ?.let { backIcon = it }

            // Releases the styled attribute array, so no reads may follow this call.
            typedArray.recycle()
        }
    }

    private fun setForegroundColor(@ColorInt colorInt: Int) {
        findViewById<TextView>(R.id.ega_dvh_title).setTextColor(colorInt)
        findViewById<TextView>(R.id.ega_dvh_subtitle_1).setTextColor(colorInt)
        findViewById<TextView>(R.id.ega_dvh_subtitle_2).setTextColor(colorInt)

        findViewById<ImageView>(R.id.ega_dvh_back).setColorFilter(colorInt)
        findViewById<ImageView>(R.id.ega_dvh_icon).setColorFilter(colorInt)
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).setColor(colorInt)
        findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon).setColorFilter(colorInt)
    }

    private fun setTextOrGone(textView: TextView, text: String) {
        if (text.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    private fun setImageOrGone(imageView: ImageView, drawable: Drawable?) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    // Shows the icon only while the accompanying text is non-empty
    private fun setImageOrGone(imageView: ImageView, text: String) {
        // Only visibility changes here, so a drawable assigned earlier reappears once the text
        // becomes non-empty again.
        imageView.visibility = if (text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setBackButtonAction(onClickListener: (View) -> Unit) {
        findViewById<ImageView>(R.id.ega_dvh_back).setOnClickListener(onClickListener)
    }

    fun setMenuItems(itemsList: List<EgaPopupMenu.Item>) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).items = itemsList
    }

    fun setMenuItemActions(onClickListener: ((EgaPopupMenu.Item) -> Unit)?) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).setOnItemClickListener(onClickListener)
    }

    fun showMenu(show: Boolean) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).visibility = show.toVisibility()
    }

    /**
     * true picks the upload arrow and false the download arrow, each made visible by the
     * subtitle2Icon setter; null only hides the icon view and keeps its drawable.
     */
    fun setIsUpArrow(isUpArrow: Boolean?) {
        when (isUpArrow) {
            true -> subtitle2Icon = context.getDrawable(R.drawable.ega_common_ic_upload_arrow)
            false -> subtitle2Icon = context.getDrawable(R.drawable.ega_common_ic_download_arrow)
            null -> findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon)
                .visibility = false.toVisibility()
        }
    }

    fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        activity: AppCompatActivity,
        listener: BackButtonListener?,
    ) {
        title = configuration.title ?: ""
        subtitle1 = configuration.subtitle1 ?: ""

        // Zero means no string resource, which leaves the current subtitle2 text unchanged.
        if (configuration.subtitle2 != 0) {
            subtitle2 = activity.getString(configuration.subtitle2)
        }
        if (configuration.arrowUp != null) {
            subtitle2Icon =
                if (configuration.arrowUp == true) context.getDrawable(R.drawable.ega_common_ic_upload_arrow)
                else context.getDrawable(R.drawable.ega_common_ic_download_arrow)
        }
        // Runs after the subtitle2 and subtitle2Icon setters and overrides both, so the icon shows
        // only when arrowUp is set; for example, arrowUp null with non-empty subtitle2 text still
        // hides it.
        findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon)
            .visibility = (configuration.arrowUp != null).toVisibility()

        setMenuItems(menuItems)
        setMenuItemActions(menuItemActions)

        setBackButtonAction {
            // onBackButtonClicked returns Unit, which is never null, so the elvis branch finishes
            // the activity only when no listener was passed.
            listener?.onBackButtonClicked() ?: activity.finish()
        }
    }

    /**
     * Both defaults hold color resource ids rather than colors; setupAttributes turns them into
     * color values with ContextCompat.getColor.
     */
    companion object {

        @ColorRes
        val DEFAULT_HEADER_BACKGROUND_COLOR = R.color.ega_brand_01

        @ColorRes
        val DEFAULT_ICON_AND_TEXT_COLOR = R.color.ega_white
    }
}
