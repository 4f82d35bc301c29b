/*
 * List item model for one security key option: the option string is both title and id, and the
 * icon is set after construction.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class SecurityKeyOptionPresentation(
  val option: String,
  private val selected: Boolean
) : EgaListItemPresentation {
  var iconResId: Int? = null
  override val isSelected: Boolean
    get() = selected
  override val displayIconResId: Int?
    get() = iconResId
  override val titleDisplayText: String = option
  override val id: String = option
}
