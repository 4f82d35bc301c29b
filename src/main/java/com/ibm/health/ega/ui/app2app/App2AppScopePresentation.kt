/*
 * One scope label shown on the consent screen.
 */
package com.ibm.health.ega.ui.app2app

data class App2AppScopePresentation(
    val title: String
)
