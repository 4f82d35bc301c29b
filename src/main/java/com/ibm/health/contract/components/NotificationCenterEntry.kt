/*
 * Describes one notification center item: text, drawable and color resources, read state, a
 * timestamp, the module it belongs to, and an optional tab name to navigate to.
 */
package com.ibm.health.contract.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.ibm.health.contract.EmbeddedModule

interface NotificationCenterEntry {

    val identifier: String

    val title: String

    val subTitle: String

    @get:DrawableRes
    val drawable: Int

    @get:ColorRes
    val color: Int

    val isRead: Boolean

    val date: Long

    val module: EmbeddedModule

    val navigateToTabName: String?
}
