/*
 * Describes a service entry by its string, drawable and color resource ids, plus a factory that
 * builds its Fragment when called.
 */
package com.ibm.health.contract

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

class EmbeddedServiceEntry(
    @StringRes val title: Int,
    @DrawableRes val drawable : Int,
    @ColorRes val color : Int,
    val creator : () -> Fragment
)
