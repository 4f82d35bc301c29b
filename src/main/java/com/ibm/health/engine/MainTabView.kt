package com.ibm.health.engine

/**
 * View contract of the main tab screen, driven by [MainTabPresenter].
 */
interface MainTabView {

    /**
     * Opens the "+" sheet with the service entries of all modules.
     */
    fun showServiceEntrySheet()

    fun showNotificationBadge(visibility: Boolean)

    fun showToast(message: String)
}
