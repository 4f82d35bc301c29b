/*
 * Resolves string resources through the held Context.
 */
package com.ibm.health.ega.ui.common.util

import android.content.Context
import androidx.annotation.StringRes

class ResourceRepository(private val context: Context) {
    /**
     * Wrapper for Android Context()
     */
    fun getString(
        @StringRes id: Int
    ): String = context.getString(id)

    /**
     * Fills the resource's format placeholders with args, in order.
     */
    fun getString(
        @StringRes id: Int,
        vararg args: String
    ): String = context.getString(id, *args)
}
