/*
 * Shows a barcode image and a title that are passed to the fragment through its arguments bundle.
 * newInstance compresses the bitmap to PNG, Base64-encodes it, and stores it with the title. When
 * the view is created, the getters decode the string back into a Bitmap and read the title, and
 * both are placed into the inflated layout. If the barcode argument is missing or cannot be
 * decoded, the image view is left unchanged; a missing title shows empty text.
 */
package com.ibm.health.ega.ui.medication.plan.share.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R

import java.io.ByteArrayOutputStream

class MedicationPlanShareFragment : Fragment() {

    /**
     * Recomputed on every read by decoding the argument again; null when the argument is absent or
     * cannot be decoded.
     */
    private val barcode: Bitmap?
        get() {
            return arguments?.getString(EXTRA_BARCODE)?.toBitMap()
        }

    private val title: String
        get() = arguments?.getString(EXTRA_TITLE) ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medication_plan_share_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no usable bitmap the image view is not touched, so it keeps whatever the layout
        // gives it.
        barcode?.let {
            generateBarcode(it)
        }
        val titleView = requireView().findViewById<TextView>(R.id.medplan_title)
        titleView.text = title
    }

    private fun generateBarcode(barcode: Bitmap) {
        val img = requireView().findViewById<AppCompatImageView>(R.id.medplan_datamatrix_image)
        img.setImageBitmap(barcode)
    }

    private fun Bitmap.convertToString(): String {
        val outStream = ByteArrayOutputStream()
        // PNG is lossless, so toBitMap can rebuild the same pixels from the encoded bytes.
        compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, outStream)
        return Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT)
    }

    /** Decodes a Base64 encoded image string to a Bitmap, or null if it is not valid Base64 */
    private fun String.toBitMap(): Bitmap? {
        return try {
            val decodedString = Base64.decode(this, Base64.DEFAULT)
            // BitmapFactory returns null when the bytes are valid Base64 but not a decodable
            // image, so a null result can also come from this path.
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        } catch (e: IllegalArgumentException) {
            e.message?.let {
            }
            // Base64.decode throws IllegalArgumentException on malformed input; that case also
            // yields no bitmap.
            null
        }
    }

    companion object {
        const val COMPRESSION_QUALITY = 100
        const val EXTRA_BARCODE = "EXTRA_BARCODE"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        /**
         * Carries the bitmap across as a Base64 string in the arguments bundle, so the fragment
         * can read it back through the barcode getter.
         */
        fun newInstance(barcode: Bitmap, title: String): MedicationPlanShareFragment =
            MedicationPlanShareFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_BARCODE, barcode.convertToString())
                    putString(EXTRA_TITLE, title)
                }
            }
    }
}
