/*
 * Shows a loading animation and, once its view exists, recolors every layer of it with the brand
 * action color.
 */
package com.ibm.health.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

class LoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_common_loading_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        brandLoadingColor()
    }

    private fun brandLoadingColor() {
        // Nothing is tinted if the fragment has no context; view is non-null here because this
        // method is only called from onViewCreated.
        context?.apply {
            val lottieAnimationView = view!!.findViewById<LottieAnimationView>(R.id.ega_loading_animation_view)
            // The KeyPath "**" matches every layer and content in the animation.
            lottieAnimationView.setViewColor(this, KeyPath("**"), R.color.ega_action_01)
        }
    }

    /**
     * Because it is declared inside the fragment, this extension can only be used within it. The
     * callback replaces the color filter on the matched paths with a plain filter of the resolved
     * color.
     */
    fun LottieAnimationView.setViewColor(context: Context, keyPath: KeyPath, @ColorRes colorRes: Int) {
        addValueCallback(keyPath, LottieProperty.COLOR_FILTER, LottieValueCallback(
            SimpleColorFilter(
                ContextCompat.getColor(context, colorRes)
            )
        ))
    }
}
