/*
 * Singleton function object that builds a new checkups list fragment on each call.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.checkup.list.CheckupsFragment

object CheckupsTab : () -> CheckupsFragment {

    override fun invoke(): CheckupsFragment {
        return CheckupsFragment.newInstance()
    }
}
