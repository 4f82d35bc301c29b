/*
 * Implements the header configurer by passing every argument unchanged to the header view, so
 * callers can set up a header through the interface without touching the view directly.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu

class DetailHeaderConfigurationDelegate : DetailHeaderConfigurer {
    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        // The header does all of the work, and this delegate keeps no state of its own.
        header.configure(
            configuration, menuItems, menuItemActions, activity, listener
        )
    }
}
