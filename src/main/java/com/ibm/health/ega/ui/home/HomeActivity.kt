/*
 * Runs the home timeline screen: a non-swipeable pager of timeline tabs driven by a tab layout, a
 * toolbar with settings and notification menu items, a floating action button, and fragments
 * stacked over the content for bottom sheets and the settings pane. The activity acts as the
 * HomeView for an injected HomePresenter. It binds the presenter in onCreate and unbinds it in
 * onDestroy, and it forwards FAB clicks, settings entries and menu input to it. The presenter
 * calls back to set tabs, show dialogs, badges and progress, and open detail activities. An intent
 * carrying EXTRA_LOGOUT, at creation or through onNewIntent, finishes the screen with a result
 * code taken from the logout reason. Leaving through Back or the toolbar home button first asks an
 * optional home screen configuration from DelegateRegistry.
 */
package com.ibm.health.ega.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.contract.components.LoadingViewCancelable
import com.ibm.health.contract.components.NonSwipeViewPager
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintBottomSheet
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.authentication.result.EgaResult
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorContent
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.home.settings.TimelineSettingsEntry
import com.ibm.health.ega.ui.home.settings.TimelineSettingsPane
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailActivity
import com.ibm.health.ega.ui.notification.service.NotificationServiceActivity
import com.ibm.health.ega.ui.settings.contract.ContractInformationActivity
import com.ibm.health.ega.ui.settings.dataexport.DataExportActivity
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ega.ui.settings.information.InformationActivity
import com.ibm.health.ega.ui.settings.profile.ProfileActivity
import com.ibm.health.ega.ui.timeline.TimelineView
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.EgaCenteredTitleToolbar
import com.ibm.health.ui.EgaLoadingNotification
import com.ibm.health.ui.EgaTlNotification
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.listeners.SimpleOnTabSelectedListener
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setRGBA8PixelFormat
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

/**
 * Implements the presenter's view contract, hosts bottom sheets and the settings pane, and hands
 * DialogDistributor calls to a DialogBus created with each instance.
 */
@Deprecated("use MainTabActivity in ibmhealth-engine")
internal class HomeActivity : BaseActivity(), HomeView, BottomSheetActivity, LoadingViewCancelable,
    TimelineSettingsPane.SettingsPaneHost, PaginationListener,
    DialogDistributor by DialogBus() {

    /**
     * Resolved through Koin on first use; bound to this view in onCreate and unbound in onDestroy.
     */
    private val homePresenter: HomePresenter by inject()

    /**
     * Built on first access, which in onCreate is the pager assignment; setTabs replaces its tabs,
     * and its activeFragment is read for tab reselection and pagination.
     */
    private val homeAdapter by lazy {
        HomeAdapter(this, supportFragmentManager)
    }

    /**
     * Deferred until first use because it needs this activity as context; holds the first-launch
     * flag and the persisted notification class names.
     */
    private val notificationPreferences by lazy { NotificationPreferences(this) }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before any layout is inflated or the presenter is bound, so a logout intent
        // finishes the activity without building the screen.
        if (intent.getBooleanExtra(EXTRA_LOGOUT, false)) {
            // The safe cast turns a missing or mismatched reason into null, which logout maps to
            // RESULT_OK.
            logout(intent.getSerializableExtra(EXTRA_LOGOUT_REASON) as? TechnicalErrorContent?)
            return
        }
        setContentView(R.layout.ega_home_activity)
        setupActionBar()

        val pager = findViewById<NonSwipeViewPager>(R.id.ega_activity_home_pager)
        pager.adapter = homeAdapter

        val titleTextView = findViewById<AppCompatTextView>(R.id.ega_home_title)
        titleTextView.text = TwineUtils.getSpanned(this.getString(R.string.ega_stage_title))

        // Tabs mirror the pager adapter's pages; the selection listener added next reacts to both
        // user taps and navigateToTab.
        findViewById<TabLayout>(R.id.ega_tab_layout_filter).setupWithViewPager(findViewById(R.id.ega_activity_home_pager))
        findViewById<TabLayout>(R.id.ega_tab_layout_filter).addOnTabSelectedListener(createSimpleOnTabSelectedListener())
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            homePresenter.onFabButtonClicked()
        }
        // Binding comes after the views exist, so presenter callbacks such as setTabs or
        // showNotificationBadge can find them.
        homePresenter.bind(this)

        // Remove the cached files and cookies.
        cacheDir.deleteRecursively()
        // Passing a null callback means the outcome of the cookie removal is not reported back.
        CookieManager.getInstance().removeAllCookies(null)

        // Set transparent status bar
        window.setRGBA8PixelFormat()
        window.setTransparentStatusBar(true)
        // Runs after bind because it may immediately ask the presenter for a forced notification
        // refresh.
        configureNotifications()
    }

    private fun openNotificationCenter() {
    }

    /**
     * Stores the delegate's receiver and host activity class names only when the delegate supplies
     * both. On a first launch with system notifications enabled, it forces a notification refresh.
     * The first-launch flag is updated in notificationRefreshed, which the presenter calls back.
     */
    private fun configureNotifications() {
        val broadcastReceiver = DelegateRegistry.delegate?.provideNotificationBroadcastReceiver()
        val activity = DelegateRegistry.delegate?.provideNotificationHostActivity()
        if (broadcastReceiver != null && activity != null) {
            notificationPreferences.persistActivityClassName(activity)
            notificationPreferences.persistReceiverClassName(broadcastReceiver)
        }
        val notificationManager = NotificationManagerCompat.from(this)
        val isFirstStart = notificationPreferences.isFirstLaunch()
        val areNotificationEnabled = notificationManager.areNotificationsEnabled()
        if (isFirstStart && areNotificationEnabled) {
            homePresenter.forceRefreshNotificationItems()
        }
    }

    /**
     * Records that the first launch has been handled, so later configureNotifications calls skip
     * the forced refresh.
     */
    override fun notificationRefreshed() {
        notificationPreferences.onFirstLaunch()
    }

    override fun onResume() {
        super.onResume()
        // Recounts on every return to the screen, so the badge reflects notifications read
        // elsewhere.
        homePresenter.countNotifications()
    }

    /**
     * Uses the home icon from the delegate's home screen configuration when one is given,
     * otherwise the back arrow, and tints it with the back button color; a null drawable is set
     * untinted.
     */
    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.ega_timeline_toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The default action bar title is hidden; the text is shown by the centered toolbar
            // title set below.
            it.setDisplayShowTitleEnabled(false)

            val drawableId = DelegateRegistry.homeScreenDelegate?.provideHomeScreenConfiguration()?.homeIcon
                ?: R.drawable.ega_common_back_arrow
            val drawable = getDrawable(drawableId)
            drawable?.setTint(ContextCompat.getColor(this, R.color.ega_back_button_color))
            it.setHomeAsUpIndicator(drawable)
        }
        val toolbar = findViewById<EgaCenteredTitleToolbar>(R.id.ega_timeline_toolbar)
        toolbar.title = getString(R.string.ega_title)
    }

    private fun createSimpleOnTabSelectedListener(): SimpleOnTabSelectedListener {
        return object : SimpleOnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                super.onTabUnselected(tab)
            }

            /**
             * The tab counts as "All" when its text equals the localized title of
             * TimelineFilter.ALL. That tab expands the app bar without animation and shows the
             * title row. Any other tab collapses the bar, removes its outline shadow, hides the
             * title row and stops the bar from being dragged open.
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Expand tab area if the "All" tab is selected
                    val expandTabArea =
                        getString(TimelineFilter.ALL.titleStringRes) == it.text.toString()
                    findViewById<AppBarLayout>(R.id.ega_activity_home_appbar).setExpanded(
                        expandTabArea,
                        false
                    )

                    // Hide the title area when another tab than "All" is selected
                    if (!expandTabArea) {
                        val appBarLayoutParams =
                            (findViewById<AppBarLayout>(R.id.ega_activity_home_appbar).layoutParams as CoordinatorLayout.LayoutParams)
                        findViewById<AppBarLayout>(R.id.ega_activity_home_appbar).outlineProvider =
                            null
                        findViewById<LinearLayout>(R.id.ega_home_activity_title).visibility =
                            View.GONE
                        // A missing behavior is replaced by a new AppBarLayout.Behavior, which is
                        // only attached at the assignment below. A behavior of another type fails
                        // the cast.
                        val appBarLayoutBehavior = appBarLayoutParams.behavior
                        val behavior = if (appBarLayoutBehavior != null) {
                            appBarLayoutBehavior as AppBarLayout.Behavior
                        } else {
                            AppBarLayout.Behavior()
                        }
                        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                return false
                            }
                        })
                        appBarLayoutParams.behavior = behavior
                    } else {
                        findViewById<LinearLayout>(R.id.ega_home_activity_title).visibility =
                            View.VISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting a tab scrolls the active timeline to the top; a fragment that is not
                // a TimelineView is ignored.
                val currentFragment = homeAdapter.activeFragment
                (currentFragment as? TimelineView)?.scrollToTop()
            }
        }
    }

    /**
     * TabLayout's first child is the strip holding the tab views; each tab loses its horizontal
     * padding and gets an end margin, and only the first also gets a start margin. With a margin m
     * and three tabs, the row reads m, tab, m, tab, m, tab, m, so outer and inner gaps match. A
     * tab whose layout params are not MarginLayoutParams fails the cast.
     */
    private fun addMarginBetweenTabLabels() {
        val marginInPixels =
            resources.getDimensionPixelSize(R.dimen.ega_timeline_tab_label_margin)
        val tabStrip =
            findViewById<TabLayout>(R.id.ega_tab_layout_filter).getChildAt(0) as? ViewGroup
        if (tabStrip != null) {
            val tabCount = tabStrip.childCount
            for (i in 0 until tabCount) {
                val child = tabStrip.getChildAt(i)
                child.setPadding(
                    0,
                    child.paddingTop,
                    0,
                    child.paddingBottom
                )
                (child.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = if (i == 0) marginInPixels else 0
                    marginEnd = marginInPixels
                }
                child.requestLayout()
            }
        }
    }

    override fun setTabs(tabs: List<TimelineFilter>) {
        homeAdapter.tabs = tabs
        // Re-apply the tab label margins after the tabs changed.
        addMarginBetweenTabLabels()
    }

    /**
     * Adds the sheet over the whole content area and onto the back stack under BOTTOM_SHEET_TAG,
     * the tag that onBackPressed and openHintScreen look up.
     */
    override fun showBottomSheet(bottomSheet: Fragment) {
        supportFragmentManager.beginTransaction()
            .addToBackStack(BOTTOM_SHEET_TAG)
            .setCustomAnimations(
                R.animator.ega_sheet_show, R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show, R.animator.ega_sheet_hide
            )
            .add(android.R.id.content, bottomSheet, BOTTOM_SHEET_TAG).commit()
    }

    override fun onRequestRefresh() {
        // Only fragments held by the activity's fragment manager, which the pager adapter was also
        // given, are asked to refresh, and only if they implement Refreshable.
        supportFragmentManager.fragments.forEach { (it as? Refreshable)?.refresh() }
    }

    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The delegate's onLeavingEgaUi action runs with this activity. When there is no
            // action, or it returns null, the default back handling runs. Calling
            // super.onBackPressed skips this class's onBackPressed override, including its bottom
            // sheet and logout handling.
            android.R.id.home -> {
                val action = DelegateRegistry.homeScreenDelegate
                    ?.provideHomeScreenConfiguration()?.onLeavingEgaUi
                if (action == null) {
                    super.onBackPressed()
                } else if (action(this) == null) {
                    super.onBackPressed()
                }
            }
            R.id.settings -> openSettingsPane()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.handleError(supportFragmentManager, throwable)
    }

    override fun onDestroy() {
        homePresenter.unbind()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the settings menu and wires the notification item's custom action view, which
        // carries the badge.
        menuInflater.inflate(R.menu.ega_menu_timeline_settings, menu)
        setupMenuItemWithBadge(menu?.findItem(R.id.ega_notification_center_item)?.actionView)
        return true
    }

    override fun showNotificationBadge(show: Boolean) {
        // Looks up the badge by id in the activity's views, which include the action view inflated
        // in onCreateOptionsMenu.
        findViewById<ImageView>(R.id.ega_notification_badge).visibility = show.toVisibility()
    }

    private fun setupMenuItemWithBadge(menuItem: View?) {
        // The badge starts hidden, and the count request lets the presenter reveal it through
        // showNotificationBadge.
        menuItem?.let { item ->
            val itemView = item.findViewById<View>(R.id.ega_notification_root)
            itemView.setOnClickListener { openNotificationCenter() }
            val badge = item.findViewById<View>(R.id.ega_notification_badge)
            badge.visibility = false.toVisibility()
            homePresenter.countNotifications()
        }
    }

    override fun openAppointmentDetail(itemId: String) {
        startActivity(AppointmentDetailActivity.createIntent(itemId, this))
    }

    override fun openDocumentDetail(itemId: String) {
        startActivity(DocumentDetailActivity.createIntent(itemId, this))
    }

    override fun openImmunizationDetail(itemId: String) {
        startActivity(ImmunizationDetailActivity.createIntent(itemId, this))
    }

    override fun openMedicationDetail(itemId: String) {
        startActivity(MedicationDetailActivity.createIntent(itemId, this))
    }

    override fun openImportedMedicationDetail(itemId: String) {
        startActivity(ImportedMedicationDetailActivity.createIntent(itemId, this))
    }

    override fun openHospitalDetail(itemId: String) {
        startActivity(EncounterHospitalDetailActivity.createIntent(itemId, this))
    }

    override fun openEncounterAmbulantDetail(itemId: String) {
        startActivity(EncounterAmbulantDetailActivity.createIntent(itemId, this))
    }

    override fun openMedicalCase(itemID: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(itemID, this))
    }

    override fun openProfile() {
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun openContract() {
        startActivity(ContractInformationActivity.createIntent(this))
    }

    override fun openDataExport() {
        startActivity(DataExportActivity.createIntent(this))
    }

    override fun openInformation() {
        startActivity(Intent(this, InformationActivity::class.java))
    }

    override fun openHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    override fun openKVInbox() {
        Toast.makeText(this, "Go to KV Inbox Screen", Toast.LENGTH_SHORT).show()
    }

    override fun openCheckupDetail(itemId: String) {
        startActivity(CheckupDetailActivity.createIntent(itemId, this))
    }

    override fun openEncounterDentalDetail(itemId: String) {
        startActivity(EncounterDentalDetailActivity.createIntent(itemId, this))
    }

    override fun openNotification() {
        startActivity(NotificationServiceActivity.createIntent(this))
    }

    override fun openKvConnectWrapperDetail(itemId: String) {
        startActivity(KvConnectWrapperDetailActivity.createIntent(itemId, this))
    }

    override fun openQuestionnaire(progress: Float) {
        // Only a progress of exactly 0.0f shows the hint sheet; any other value, for example
        // 0.25f, opens the questionnaire detail.
        if (progress == 0.0f) {
            openHintScreen()
        } else {
            startActivity(AnamnesisDetailActivity.createIntent(this))
        }
    }

    override fun openSettingsPane() {
        // Each call adds a new pane over the content and onto the back stack, so Back removes it
        // with the hide animation.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.ega_settings_pane_show, R.animator.ega_settings_pane_hide,
                R.animator.ega_settings_pane_show, R.animator.ega_settings_pane_hide
            )
            .addToBackStack(SETTINGS_PANE_TAG)
            .add(android.R.id.content, TimelineSettingsPane(), SETTINGS_PANE_TAG).commit()
    }

    private fun openHintScreen() {
        // The sheet is added only when no fragment with BOTTOM_SHEET_TAG is present, so repeated
        // calls don't stack sheets; the value of the elvis expression is unused.
        supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
            ?: supportFragmentManager.beginTransaction()
                .addToBackStack(BOTTOM_SHEET_TAG)
                .setAnimations()
                .add(android.R.id.content, AnamnesisHintBottomSheet(), BOTTOM_SHEET_TAG)
                .commit()
    }

    override fun onMenuItemSelected(entry: TimelineSettingsEntry) {
        homePresenter.onMenuItemSelected(entry)
    }

    override fun showKvConnectDecryptionProgress(encryptionProgress: Pair<Long, Long>) {
        // The pair is read as (processed, total). For (3, 12), the text shows 3 and 12 and the bar
        // is set to 0.25. The division is done in Double, so a zero total gives NaN or Infinity
        // rather than throwing.
        val text = resources.getString(
            R.string.ega_progress_bar_text_messages,
            encryptionProgress.first.toString(),
            encryptionProgress.second.toString()
        )
        this.findViewById<EgaLoadingNotification>(R.id.ega_timeline_loading_kv_connect)
            .apply {
                this.text = text
                this.visibility = View.VISIBLE
            }
        this.findViewById<EgaLoadingNotification>(R.id.ega_timeline_loading_kv_connect)
            .showProgress(encryptionProgress.first.toDouble() / encryptionProgress.second)
    }

    override fun hideKvConnectDecryptionProgress() {
        this.findViewById<EgaLoadingNotification>(R.id.ega_timeline_loading_kv_connect)
            .apply {
                this.visibility = View.GONE
            }
    }

    override fun hideTransferNotification() {
        this.findViewById<EgaTlNotification>(R.id.ega_timeline_kv_connect_decryption)
            .apply {
                this.visibility = View.GONE
            }
    }

    /**
     * Swaps the FAB into its cancel state and routes its click to the caller's callback until
     * hideCancelableLoading restores the presenter's handler, so the two calls have to be paired.
     */
    override fun showCancelableLoading(cancelClickedCallback: (Unit) -> Unit) {
        findViewById<ConstraintLayout>(R.id.ega_activity_home_loading_container).visibility =
            View.VISIBLE
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).state = FabState.Cancel
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            cancelClickedCallback(Unit)
        }
    }

    /**
     * Restores the same FAB click handler that onCreate installs, so the FAB behaves as it did
     * before the loading began.
     */
    override fun hideCancelableLoading() {
        findViewById<ConstraintLayout>(R.id.ega_activity_home_loading_container).visibility =
            View.GONE
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).state = FabState.Add
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            homePresenter.onFabButtonClicked()
        }
    }

    /**
     * An open bottom sheet gets the first chance to consume Back. If it declines, Back does not
     * just pop the sheet; handling goes on to the delegate or logout.
     */
    override fun onBackPressed() {
        val bottomSheet = supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
        val bottomSheetFragment = bottomSheet as? BaseBottomSheetFragment
        if (bottomSheetFragment != null && bottomSheetFragment.onBackPressed()) return
        // The delegate action's result decides what happens next. A non-null result ends handling,
        // while a null result or a missing action falls through to logout with RESULT_OK. This
        // differs from the toolbar home button, where null leads to default back handling.
        DelegateRegistry.homeScreenDelegate?.provideHomeScreenConfiguration()?.onLeavingEgaUi?.let {
            it(this)
        } ?: run { logout() }
    }

    override fun paginate(forward: Boolean) {
        (homeAdapter.activeFragment as? TimelineView)?.apply {
            paginateForward()
            scrollToTop()
        }
    }

    /**
     * A TokenExpired reason yields EgaResult.SESSION_EXPIRED, any other reason yields
     * EgaResult.GENERAL_ERROR, and no reason yields RESULT_OK. The code is returned with an empty
     * Intent before the activity finishes.
     */
    fun logout(logoutResult: TechnicalErrorContent? = null) {
        val resultCode = logoutResult?.let { error ->
            if (error is TechnicalErrorContent.TokenExpired) EgaResult.SESSION_EXPIRED.code
            else EgaResult.GENERAL_ERROR.code
        } ?: Activity.RESULT_OK
        setResult(resultCode, Intent())
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Gives a running instance the same logout handling as onCreate, for intents delivered to
        // it again.
        if (intent != null && intent.getBooleanExtra(EXTRA_LOGOUT, false)) {
            logout(intent.getSerializableExtra(EXTRA_LOGOUT_REASON) as? TechnicalErrorContent?)
            return
        }

        // Skip the transition animation if the home screen configuration asks for it
        if (DelegateRegistry.homeScreenDelegate?.provideHomeScreenConfiguration()?.suppressAnimation == true) {
            overridePendingTransition(0, 0)
        }
    }

    fun navigateToTab(tabName: String) {
        // Tabs are matched by their visible text, so tabName must equal the localized title.
        // Nothing changes when the selected tab already matches or no tab matches; otherwise the
        // first matching tab is selected, which triggers the selection listener.
        if (findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(findViewById<TabLayout>(R.id.ega_tab_layout_filter).selectedTabPosition)?.text.toString() != tabName) {
            for (i in 0..findViewById<TabLayout>(R.id.ega_tab_layout_filter).tabCount) {
                if (findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(i)?.text.toString() == tabName) {
                    findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(i)?.select()
                    break
                }
            }
        }
    }

    /**
     * The logout extras are internal so other classes in the module can build logout intents for
     * this activity. The two tags tie fragment transactions to the lookups in onBackPressed and
     * openHintScreen.
     */
    companion object {
        internal const val EXTRA_LOGOUT = "EXTRA_LOGOUT"
        internal const val EXTRA_LOGOUT_REASON = "EXTRA_LOGOUT_REASON"
        private const val BOTTOM_SHEET_TAG = "BottomSheet"
        private const val SETTINGS_PANE_TAG = "SettingsPane"
    }
}
