/*
 * Adds an extension that tints the parts of a Lottie animation view matched by a key path with a
 * color resource, through a color-filter value callback.
 */
@file:JvmName("AnimationUtilKt")

package com.ibm.health.ui.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

fun LottieAnimationView.setViewColor(context: Context, keyPath: KeyPath, @ColorRes colorRes: Int) {
    // The color is resolved once here, so a later theme change does not update the filter.
    this.addValueCallback(
        keyPath,
        LottieProperty.COLOR_FILTER,
        LottieValueCallback(SimpleColorFilter(ContextCompat.getColor(context, colorRes)))
    )
}
