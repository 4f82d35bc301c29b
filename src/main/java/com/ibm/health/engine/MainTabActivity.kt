/*
 * Main tabbed screen: it pages the tabs that every embedded engine module contributes in a pager
 * that cannot be swiped, with a tab strip, a collapsible app bar, a floating action button, a
 * notification menu item and bottom sheets stacked over the content. The presenter is bound to
 * this activity in onStart and unbound in onStop, and between those calls it drives the screen
 * through the MainTabView methods, such as showing the service sheet, the cancelable loading state
 * or the badge. The button calls the presenter until loading mode swaps its click to a cancel
 * callback, and hideCancelableLoading swaps it back. Back presses go first to bottom sheets, then
 * to the consent sheet, and otherwise mean logout. A notification center result picks a tab by its
 * title.
 */
package com.ibm.health.engine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.components.LoadingViewCancelable
import com.ibm.health.contract.components.NonSwipeViewPager
import com.ibm.health.engine.bottomsheet.BottomSheetTag
import com.ibm.health.engine.bottomsheet.MainTabBottomSheet
import com.ibm.health.engine.notificationcenter.NotificationCenterActivity
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.ui.EgaCenteredTitleToolbar
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.dialog.TextDialogFragment
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.listeners.SimpleOnTabSelectedListener
import com.ibm.health.ui.util.setRGBA8PixelFormat
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.twineToSpanned

class MainTabActivity : HealthEngineActivity(), BottomSheetActivity, LoadingViewCancelable,
    MainTabView {
    /**
     * Taken from Dependencies when the activity is constructed; bind(this) in onStart and unbind()
     * in onStop bracket the time it can use this view.
     */
    private val presenter: MainTabPresenter = Dependencies.mainTabPresenter

    /**
     * Built lazily, on first use in onCreate's pager setup. Its tab list joins the entries of each
     * embedded module in module order, so modules with 2 and 1 tabs give 3 pages.
     */
    private val adapter by lazy {
        MainTabActivityAdapter(this, supportFragmentManager).apply {
            tabEntries = IBMHealthEngine.getInstance().embeddedModules.flatMap { it.getTabEntries() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_main_tab_activity_layout)

        IbmHealthEngineActions.subscribeOnProgress(
            findViewById(R.id.ega_activity_home_loading_progress),
            this
        )
        findViewById<AppCompatTextView>(R.id.ega_home_title).text =
            getString(R.string.ega_stage_title).twineToSpanned()
        // Default click; hideCancelableLoading installs this same presenter call again after
        // loading mode has replaced it.
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            presenter.onCreateServiceClicked()
        }
        setupActionBar()

        window.setRGBA8PixelFormat()
        window.setTransparentStatusBar(true)

        IbmHealthEngineActions.triggerMainActivityCreated(this)

        // The adapter must be on the pager before setupWithViewPager below, because the tab layout
        // builds its tabs from that adapter's pages; addMarginBetweenTabLabels then needs those
        // tab views to exist.
        findViewById<NonSwipeViewPager>(R.id.ega_activity_home_pager).apply {
            adapter = this@MainTabActivity.adapter
        }

        findViewById<TabLayout>(R.id.ega_tab_layout_filter).setupWithViewPager(findViewById(R.id.ega_activity_home_pager))
        addMarginBetweenTabLabels()
        findViewById<TabLayout>(R.id.ega_tab_layout_filter).addOnTabSelectedListener(
            createSimpleOnTabSelectedListener()
        )
    }

    override fun onRequestRefresh() {
        // Only attached fragments that implement EmbeddedTab are refreshed; all other fragments
        // are skipped.
        supportFragmentManager.fragments.forEach { (it as? EmbeddedTab)?.doRefresh() }
    }

    override fun showDialog(model: EgaDialog) {
        // Text dialogs are shown under their model's tag, while every other dialog kind goes
        // through InfoDialogFragment without one.
        if (model is EgaDialog.Text) {
            TextDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
        } else {
            InfoDialogFragment
                .newInstance(model).show(supportFragmentManager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_timeline_settings, menu)
        // The notification item's custom view opens the notification center for a result under
        // RESULT_NOTIFICATION_CENTER, which onActivityResult handles; its badge starts hidden
        // until showNotificationBadge shows it.
        menu?.findItem(R.id.ega_notification_center_item)?.actionView?.apply {
            findViewById<View>(R.id.ega_notification_root).setOnClickListener {
                Intent(this@MainTabActivity, NotificationCenterActivity::class.java).run {
                    startActivityForResult(this, RESULT_NOTIFICATION_CENTER)
                }
            }
            findViewById<View>(R.id.ega_notification_badge).visibility = false.toVisibility()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        IbmHealthEngineActions.triggerMainActivityStarted(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from reaching the view while it is
        // stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The value of the when is thrown away, so super's result is always returned; for example,
        // home first triggers the logout action and then still passes through super.
        return when (item.itemId) {
            android.R.id.home -> IbmHealthEngineActions.logoutOnBackPressed(this)
            R.id.settings -> openSettingsScreen()
            else -> Unit
        }.let { super.onOptionsItemSelected(item) }
    }

    override fun onBackPressed() {
        val bottomSheet =
            supportFragmentManager.findFragmentByTag(BottomSheetTag.BOTTOM_SHEET_TAG.tag) as? BaseBottomSheetFragment
        // Back goes to the tagged bottom sheet first; only when it is missing or returns false
        // does the fallback below run.
        if (bottomSheet == null || !bottomSheet.onBackPressed()) {
            // Unless the consent sheet is shown, back reaches a HuiBottomSheet on top first.
            // Otherwise the consent sheet is handled, or back means logout.
            if (supportFragmentManager.fragments.lastOrNull() is HuiBottomSheet &&
                supportFragmentManager.findFragmentByTag(CONSENT_SHEET_TAG) == null
            ) {
                (supportFragmentManager.fragments.last() as? HuiBottomSheet)?.handleBackPress(
                    supportFragmentManager
                )
            } else {
                if (supportFragmentManager.findFragmentByTag(CONSENT_SHEET_TAG) != null) {
                    // Pops the newest back-stack entry and then shows the denial dialog, whose
                    // positive button logs out.
                    supportFragmentManager.popBackStack()

                    showDialog(
                        EgaDialog.Text(
                            R.string.ega_app2app_permission_denied_message_title,
                            R.string.ega_app2app_permission_denied_message_text,
                            lottieAnimation = R.raw.ega_file_sharing_disabled,
                            positiveAction = {
                                IbmHealthEngineActions.logoutOnBackPressed(this)
                            }
                        )
                    )
                } else {
                    IbmHealthEngineActions.logoutOnBackPressed(this)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the notification center counts; a missing extra under
        // NOTIFICATION_TYPE_NAME does nothing, and otherwise its value is taken as a tab title.
        if (requestCode == RESULT_NOTIFICATION_CENTER && resultCode == Activity.RESULT_OK) {
            val name = data?.extras?.getString(NOTIFICATION_TYPE_NAME)
            name?.let { navigateToTab(it) }
        }
        // Every result, including the one handled above, is still passed on to the engine actions.
        IbmHealthEngineActions.triggerActivityResult(this, requestCode, resultCode, data)
    }

    private fun openSettingsScreen() {
        startActivity(Intent(this, MainSettingsActivity::class.java))
    }

    override fun showBottomSheet(bottomSheet: Fragment, tag: String) {
        // Pushed on the back stack under its own tag so popBackStack can remove it. The four
        // animators cover enter, exit, pop enter and pop exit, and the sheet is laid over
        // android.R.id.content.
        supportFragmentManager.beginTransaction()
            .addToBackStack(tag)
            .setCustomAnimations(
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide
            )
            .add(android.R.id.content, bottomSheet, tag)
            .commit()
    }

    fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.ega_timeline_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The built-in title is hidden because the centered toolbar title is set below.
            setDisplayShowTitleEnabled(false)
            @DrawableRes val backArrow: Int = R.drawable.ega_common_back_arrow
            getDrawable(backArrow)?.setTint(
                ContextCompat.getColor(
                    this@MainTabActivity,
                    R.color.ega_back_button_color
                )
            )
            setHomeAsUpIndicator(backArrow)
        }
        findViewById<EgaCenteredTitleToolbar>(R.id.ega_timeline_toolbar).title =
            getString(R.string.ega_title)
    }

    /**
     * Add space between every tab label using left and right margin
     */
    private fun addMarginBetweenTabLabels() {

        // With margin m and three tabs, the margins (start, end) come out as (m, m), (0, m) and
        // (0, m), so each gap and both outer edges are m wide. Horizontal padding is cleared so
        // the spacing comes only from these margins. Children of the TabLayout's first child are
        // treated as the tab views.
        val marginBetween =
            resources.getDimensionPixelSize(R.dimen.ega_timeline_tab_label_margin)

        (findViewById<TabLayout>(R.id.ega_tab_layout_filter).getChildAt(0) as? ViewGroup)
            ?.forEachIndexed { index, view ->
                view.setPadding(
                    0,
                    view.paddingTop,
                    0,
                    view.paddingBottom
                )
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = if (index != 0) 0 else marginBetween
                    marginEnd = marginBetween
                }
                view.requestLayout()
            }
    }

    override fun showServiceEntrySheet() {
        showBottomSheet(MainTabBottomSheet())
    }

    /**
     * Loading mode shows the progress container and puts the button in its Cancel state, so a
     * click calls the callback with Unit and not the presenter.
     */
    override fun showCancelableLoading(cancelClickedCallback: (Unit) -> Unit) {
        findViewById<ConstraintLayout>(R.id.ega_activity_home_loading_container).visibility =
            View.VISIBLE
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).state = FabState.Cancel
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            cancelClickedCallback(Unit)
        }
    }

    override fun hideCancelableLoading() {
        findViewById<ConstraintLayout>(R.id.ega_activity_home_loading_container).visibility =
            View.GONE
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).state = FabState.Add
        findViewById<EgaFloatingActionButton>(R.id.ega_activity_home_fab).setOnClickListener {
            presenter.onCreateServiceClicked()
        }
    }

    override fun navigateToTab(tabName: String) {

        // If the selected tab already has this title, nothing happens. Otherwise tabs are scanned
        // by title and the first match is selected. For example, with tabs A, B and C selected at
        // A, the name C selects index 2. If no tab matches, the selection stays as it is.
        val currentTabIndex = findViewById<TabLayout>(R.id.ega_tab_layout_filter).selectedTabPosition
        if (findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(currentTabIndex)?.text.toString() != tabName) {
            for (i in 0..findViewById<TabLayout>(R.id.ega_tab_layout_filter).tabCount) {
                if (findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(i)?.text.toString() == tabName) {
                    findViewById<TabLayout>(R.id.ega_tab_layout_filter).getTabAt(i)?.select()
                    return
                }
            }
        }
    }

    override fun showNotificationBadge(visibility: Boolean) {
        findViewById<View>(R.id.ega_notification_badge)?.visibility = visibility.toVisibility()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun createSimpleOnTabSelectedListener(): SimpleOnTabSelectedListener {
        return object : SimpleOnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.run {
                    // The first tab is found by comparing the tab text with the title of the
                    // engine's first tab entry. On that tab the app bar expands and the title
                    // shows. On any other tab the bar collapses without animation, the title
                    // hides, the outline is removed and dragging is turned off. Going back to the
                    // first tab only expands the bar and shows the title again.
                    val isSelectedFirstTab =
                        getString(IBMHealthEngine.getInstance().tabEntries[0].titleStringRes) == text.toString()
                    findViewById<AppBarLayout>(R.id.ega_activity_home_appbar).setExpanded(
                        isSelectedFirstTab,
                        false
                    )
                    if (!isSelectedFirstTab) {
                        with(findViewById<AppBarLayout>(R.id.ega_activity_home_appbar)) {
                            // If the bar has no behavior yet, a new AppBarLayout.Behavior is
                            // created and installed, so that the drag callback has a behavior to
                            // attach to.
                            val params = layoutParams as CoordinatorLayout.LayoutParams
                            outlineProvider = null
                            this@MainTabActivity.findViewById<LinearLayout>(R.id.ega_home_activity_title).visibility =
                                View.GONE
                            (params.behavior as AppBarLayout.Behavior? ?: AppBarLayout.Behavior().also { params.behavior = it }).setDragCallback(
                                object : AppBarLayout.Behavior.DragCallback() {
                                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                        return false
                                    }
                                })
                        }
                    } else
                        findViewById<LinearLayout>(R.id.ega_home_activity_title).visibility =
                            View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the selected tab again scrolls the adapter's active tab to the top, if
                // the adapter reports one.
                val currentTab = adapter.getActiveAsTab()
                currentTab?.scrollToTop()
            }
        }
    }

    /**
     * Calls action for each child in order, with its index, from 0 to childCount minus 1.
     */
    inline fun ViewGroup.forEachIndexed(action: (Int, View) -> Unit) {
        for (index in 0 until childCount) {
            action(index, getChildAt(index))
        }
    }

    companion object {
        /**
         * Request code for the notification center, checked in onActivityResult.
         */
        const val RESULT_NOTIFICATION_CENTER = 2
        const val DATA_POOL_UNCHECK = "DATA_POOL_UNCHECK"
        /**
         * The consent sheet is found under this tag, which changes how onBackPressed behaves.
         */
        const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
        /**
         * Extra key for the tab title that the notification center returns.
         */
        const val NOTIFICATION_TYPE_NAME = "NOTIFICATION_TYP"
    }
}
