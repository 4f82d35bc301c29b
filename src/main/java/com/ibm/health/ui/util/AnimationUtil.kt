package com.ibm.health.ui.util

import android.content.Context
import android.graphics.ColorFilter
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.ibm.health.ui.R

object AnimationUtil {

    /**
     * @property context The [Context] used for access resources
     * @property lottieDrawable The [LottieDrawable] this animation is going to be set to
     * @property scale The scale of the animation
     * @property repeatCount The number of times the animation should repeat. -1 is indefinitely. 0 means play once
     * @property resId The resource ID of the lottie json
     * @property colorId The color to fill the animated object
     */
    fun configureLottieDrawable(
        context: Context,
        lottieDrawable: LottieDrawable,
        scale: Float = 1.0f,
        repeatCount: Int = -1,
        resId: Int,
        colorId: Int = R.color.ega_ui_01
    ) {
        // The composition loads asynchronously, so the drawable stays empty until onResult runs,
        // which may be after this method returns.
        LottieCompositionFactory.fromRawRes(context, resId)
            .addListener(object : LottieListener<LottieComposition> {
                override fun onResult(composition: LottieComposition) {
                    lottieDrawable.composition = composition
                    lottieDrawable.scale = scale
                    val filter =
                        SimpleColorFilter(ContextCompat.getColor(context, colorId))
                    // The "**" key path matches every layer, so the whole animation is tinted with
                    // one color.
                    val keyPath = KeyPath("**")
                    val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(filter)
                    lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
                    // The repeat count is set before playback starts so it applies to the first
                    // run.
                    lottieDrawable.repeatCount = repeatCount
                    lottieDrawable.playAnimation()
                }
            })

    }
}
