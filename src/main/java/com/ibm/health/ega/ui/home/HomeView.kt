/*
 * Contract a home screen fulfills on top of the timeline host: opening its panes, showing a bottom
 * sheet, a notification badge and decryption progress, and setting the filter tabs.
 */
package com.ibm.health.ega.ui.home

import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.home.bottomsheet.TimelineBottomSheet
import com.ibm.health.ega.ui.timeline.TimelineHost
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

interface HomeView : TimelineHost {

    fun openProfile()
    fun openSettingsPane()
    fun openContract()
    fun openInformation()
    fun openHelp()
    fun openDataExport()
    fun openNotification()
    fun openKVInbox()
    /**
     * Without an argument, each call builds a fresh TimelineBottomSheet as the default.
     */
    fun showBottomSheet(bottomSheet: Fragment = TimelineBottomSheet())
    fun showNotificationBadge(show: Boolean)
    fun showKvConnectDecryptionProgress(encryptionProgress: Pair<Long, Long>)
    fun hideKvConnectDecryptionProgress()
    fun notificationRefreshed()
    fun hideTransferNotification()
    fun setTabs(tabs: List<TimelineFilter>)
}
