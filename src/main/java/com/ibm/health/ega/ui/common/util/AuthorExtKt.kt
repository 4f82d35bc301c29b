/*
 * Maps an entry's author to a subtitle string resource and an arrow flag: user authors read as
 * manual entries, insurance authors as imported, and anything else as unknown.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.health.ega.ui.R

val Author.source: Int
    get() = when (this) {
        is Author.User -> R.string.ega_entry_source_manually_subtitle
        is Author.Insurance -> R.string.ega_entry_source_imported_subtitle
        else -> R.string.ega_unknown
    }

val Author.isUpArrow: Boolean
    get() = when (this) {
        is Author.User -> true
        is Author.Insurance -> false
        else -> false
    }
