package com.ibm.health.ega.ui.app2app

internal data class App2AppScopePresentation(
    val title: String
)
