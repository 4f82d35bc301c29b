package com.ibm.health.ega.ui.common.loading

/**
 * View which can show or hide a loading indicator.
 */
interface LoadingView {

    /**
     * Show or hide a potentially existing loading indicator.
     *
     * @param visible true, if loading indicator should be shown
     */
    fun toggleLoading(visible: Boolean)
}
