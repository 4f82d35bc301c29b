/*
 * Renders a security key as a view showing its bitmap and its hex string split into groups of
 * four. getBitmapView also adds today's date, then measures and lays the view out at full display
 * size, so it can be drawn to a canvas without being attached to a window. getPDFView fills a
 * second layout with only the image and hex and returns it unmeasured. Neither keeps state between
 * calls.
 */
package com.ibm.health.ega.ui.common.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.toYearMonthDayDate

import org.threeten.bp.LocalDate

object SecurityKeyUtil {
    @SuppressLint("InflateParams")
    fun getBitmapView(
        bitmap: Bitmap,
        hex: String,
        layoutInflater: LayoutInflater,
        windowManager: WindowManager
    ): View {
        // Inflated without a parent, the root has no layout params, which is why they are set
        // below before measuring.
        val view = layoutInflater.inflate(R.layout.ega_security_key_bitmap, null)
        view.findViewById<ImageView>(R.id.ega_bitmap_image)?.apply {
            setImageBitmap(bitmap)
        }
        view.findViewById<AppCompatTextView>(R.id.ega_bitmap_hex)?.apply {
            // hex must be non-empty and not exactly four characters long, or padWithChar throws;
            // "ABCDEF12" becomes "ABCD EF12 ", with a space after each full group.
            text = hex.padWithChar(' ', 4)
        }
        view.findViewById<AppCompatTextView>(R.id.ega_bitmap_date)?.apply {
            text = LocalDate.now()?.toYearMonthDayDate().toString()
        }
        val displayMetrics = DisplayMetrics()
        // size the view to the display so it can be measured and laid out off-screen
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        view.layoutParams = LinearLayout.LayoutParams(width, height)
        // EXACTLY forces the measured size to the display size whatever the layout asks for.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.layoutParams.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    @SuppressLint("InflateParams")
    fun getPDFView(
        bitmap: Bitmap,
        hex: String,
        layoutInflater: LayoutInflater
    ): View {
        val view = layoutInflater.inflate(R.layout.ega_security_key_pdf, null)
        view.findViewById<ImageView>(R.id.ega_pdf_image)?.apply {
            setImageBitmap(bitmap)
        }
        view.findViewById<TextView>(R.id.ega_pdf_hex)?.apply {
            text = hex.padWithChar(' ', 4)
        }
        return view
    }
}
