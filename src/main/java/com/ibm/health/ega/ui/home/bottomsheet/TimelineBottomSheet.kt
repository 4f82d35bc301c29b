package com.ibm.health.ega.ui.home.bottomsheet

import com.ibm.health.engine.bottomsheet.MainTabBottomSheet

/**
 * The default sheet in HomeView.showBottomSheet. Like the main tab screen's "+" sheet, it starts
 * with the service entries; the entries present their flows on it.
 */
@Deprecated("Will be removed with whole home folder soon")
class TimelineBottomSheet : MainTabBottomSheet()
