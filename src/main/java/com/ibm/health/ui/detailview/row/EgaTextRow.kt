/*
 * Rows set a title and value from strings or string resources, plus nullable title info.
 */
package com.ibm.health.ui.detailview.row

import androidx.annotation.StringRes

interface EgaTextRow {

    fun setTitleInfo(time: String?)

    fun setTitle(@StringRes title: Int)

    fun setTitle(title: String)

    fun setValue(@StringRes value: Int)

    fun setValue(value: String)
}
