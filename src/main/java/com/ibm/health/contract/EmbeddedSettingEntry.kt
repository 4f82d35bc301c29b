/*
 * A setting described by a label id, an icon and an action that runs on the given activity.
 */
package com.ibm.health.contract

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity

data class EmbeddedSettingEntry(
    val stringId: Int,
    @DrawableRes val iconResId: Int,
    val action: (FragmentActivity) -> Unit
) {
    companion object {
        @Suppress("unused")
        fun createIntentEntry(
            stringId: Int,
            @DrawableRes iconResId: Int,
            creator: (FragmentActivity) -> Intent
        ) = EmbeddedSettingEntry(stringId, iconResId) { it.startActivity(creator(it)) }
    }
}
