/*
 * Displays one landing page whose content travels in the fragment's arguments Bundle.
 * createInstance stores a title, a text and a drawable id under private keys, and onViewCreated
 * reads them back into the inflated layout. Keeping the data in arguments rather than in fields
 * lets the system recreate the fragment with the same content.
 */
package com.ibm.health.engine.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.ibm.health.engine.R

/**
 * Fragment that shows a title, a text and an image on the landing page.
 * There is no interaction beyond the default.
 */
class LandingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ega_landing_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each value is applied only when its key is present, so a fragment without arguments, or
        // with some keys missing, keeps the layout's defaults for those views.
        arguments?.let {
            if (it.containsKey(EXTRA_TITLE_STRING)) {
                requireView().findViewById<TextView>(R.id.ega_landing_title).text =
                        it.getString(EXTRA_TITLE_STRING)
            }
            if (it.containsKey(EXTRA_TEXT_STRING)) {
                requireView().findViewById<TextView>(R.id.ega_landing_text).text =
                        it.getString(EXTRA_TEXT_STRING)
            }
            if (it.containsKey(EXTRA_IMAGE_RES_INT)) {
                requireView().findViewById<ImageView>(R.id.ega_landing_image).setImageResource(
                        it.getInt(EXTRA_IMAGE_RES_INT)
                )
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE_STRING = "EXTRA_TITLE_STRING"
        private const val EXTRA_TEXT_STRING = "EXTRA_TEXT_STRING"
        private const val EXTRA_IMAGE_RES_INT = "EXTRA_IMAGE_RES_INT"

        internal fun createInstance(
                title: String,
                text: String,
                @DrawableRes imageRes: Int
        ): LandingFragment = LandingFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(EXTRA_TITLE_STRING, title)
                        putString(EXTRA_TEXT_STRING, text)
                        // Only the drawable resource id is stored, as an int, and the image is
                        // resolved when the view is created.
                        putInt(EXTRA_IMAGE_RES_INT, imageRes)
                    }
                }
    }
}
