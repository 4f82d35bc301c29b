/*
 * Maps a deep link scope to consent screen labels.
 */
package com.ibm.health.ega.ui.app2app

class AppToAppScopeMapper {
    /**
     * "ega.id.readonly" gives one "eGA ID" item; null or anything else gives an empty list.
     */
    fun toPresentation(scope: String?): List<App2AppScopePresentation> =
        listOfNotNull(buildTitleFromScope(scope)?.let {
            App2AppScopePresentation(it)
        })

    private fun buildTitleFromScope(scope: String?): String? = when (scope) {
        "ega.id.readonly" -> "eGA ID"
        else -> null
    }
}
