/*
 * Mutable home screen settings whose fields all have defaults, so a no-argument construction
 * works.
 */
package com.ibm.health.ega.ui.config

import android.app.Activity

data class HomeScreenConfiguration(
    var homeIcon: Int? = null,
    var onLeavingEgaUi: ((Activity) -> Unit)? = null,
    var suppressAnimation: Boolean = true
)
