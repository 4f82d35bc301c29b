package com.ibm.health.contract

import androidx.fragment.app.Fragment

@Suppress("unused")
interface EmbeddedTab {

    /**
     * healthActivity reads this fragment's activity, so it returns null while the fragment is
     * detached.
     */
    val fragment: Fragment

    // The hosting activity of the tab's fragment, if it is a HealthEngineActivity
    fun EmbeddedTab.healthActivity(): HealthEngineActivity? = this.fragment.activity as? HealthEngineActivity

    fun onStateChange(state: State)

    fun doRefresh()

    fun scrollToTop()

    fun onInflateMenuItems()

    @Suppress("DEPRECATION")
    enum class State { ENTER, EXIT }
}
