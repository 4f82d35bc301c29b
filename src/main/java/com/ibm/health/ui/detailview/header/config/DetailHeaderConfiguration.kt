/*
 * Holds the header title, subtitles and optional arrow flag as one immutable value.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.annotation.StringRes

data class DetailHeaderConfiguration(
    val title: String?,
    val subtitle1: String?,
    @StringRes val subtitle2: Int,
    val arrowUp: Boolean?
)
