package com.ibm.health.ega.ui.common

import androidx.annotation.StringRes

/**
 * This interface provides an agnostic and mockable [String] resource handling.
 * @see [getString]
 */
interface ResourceProvider {

    /**
     * Returns a localized string from the application's package's default string table.
     *
     * @param resId Resource id for the string
     * @return The string data associated with the resource, stripped of styled
     *         text coding.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: String): String
}
