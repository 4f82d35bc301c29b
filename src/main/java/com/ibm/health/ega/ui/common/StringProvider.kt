package com.ibm.health.ega.ui.common

import android.content.Context
import androidx.annotation.StringRes

/**
 * Implementation of [String] resource handling.
 *
 * @see [ResourceProvider]
 * @param context [Context] Application [Context] for resource handling
 */
open class StringProvider(private val context: Context) : ResourceProvider {

    /**
     * Returns a localized string from the application's package's default string table.
     *
     * @param resId Resource id for the string
     * @param formatArgs The format arguments that will be used for
     *                    substitution.
     * @return The string data associated with the resource, stripped of styled
     *         text coding.
     */
    override fun getString(@StringRes resId: Int, vararg formatArgs: String): String =
        context.getString(resId, *formatArgs)

}
