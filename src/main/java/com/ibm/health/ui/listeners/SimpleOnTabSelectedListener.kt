/*
 * Gives empty default bodies for all three TabLayout tab callbacks, so an implementer overrides
 * only the ones it needs.
 */
package com.ibm.health.ui.listeners

import com.google.android.material.tabs.TabLayout

interface SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Fulfils contract.
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Fulfils contract.
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Fulfils contract.
    }
}
