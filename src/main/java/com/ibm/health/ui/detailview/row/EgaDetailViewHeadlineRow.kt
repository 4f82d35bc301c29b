/*
 * A full-width row that inflates its layout into itself and shows a single headline text. The text
 * can come from the XML title attribute or be set later from a string or a string resource.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

class EgaDetailViewHeadlineRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_detailview_headline_row, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // This runs only when the row is inflated from XML. If the title attribute is missing, the
        // text is left as the layout defines it.
        attrs?.readAttributes(R.styleable.EgaDetailViewHeadlineRow, context) {
            getString(R.styleable.EgaDetailViewHeadlineRow_ega_title)?.let { title ->
                setTitle(title)
            }
        }
    }

    fun setTitle(title: String) {
        // The text view is looked up on each call, so the layout must already be inflated, which
        // init does first.
        findViewById<AppCompatTextView>(R.id.ega_detail_headline_textField).text = title
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }
}
