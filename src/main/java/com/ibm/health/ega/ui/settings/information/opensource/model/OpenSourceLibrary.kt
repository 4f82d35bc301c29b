/*
 * Holds one library's display title and its full license text.
 */
package com.ibm.health.ega.ui.settings.information.opensource.model

data class OpenSourceLibrary(
    val title: String,
    val licenseText: String
)
