/*
 * Declares one call that applies a header configuration to a detail header, along with optional
 * popup menu items, their click handler and an optional back-button listener.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface DetailHeaderConfigurer {

    /**
     * By default there is no menu, item clicks do nothing and there is no back listener. The
     * header and activity must always be given.
     */
    fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item> = emptyList(),
        menuItemActions: (EgaPopupMenu.Item) -> Unit = {},
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener? = null
    )

}
