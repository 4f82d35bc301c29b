package com.ibm.health.ui.bottomsheet

import android.animation.LayoutTransition
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.util.hideKeyboard
import kotlin.reflect.KClass

/**
 * View container for bottom sheets.
 *
 * The [BaseBottomSheetFragment] creates the basic layout and animations
 * for showing and hiding the bottom sheet on top of the current
 * fragment.
 *
 * It also provides a bottom bar with a single button, whose
 * state may be customized through the class.
 *
 * The fragment's content may be set by replacing the internal view
 * found at [R.id.ega_roundedsheet_content].
 *
 * When a [BaseBottomSheetFragment] is dismissed, the fragment manager's
 * backstack is popped in order to remove the bottom sheet.
 *
 * If requested, the activity implementing [BottomSheetActivity] is then
 * notified by calling its callback method [BottomSheetActivity.onRequestRefresh].
 */
open class BaseBottomSheetFragment : Fragment(), BottomSheet {

    /**
     * Assigned in onCreateView. The bottomBarState setter and keyboard handling throw
     * UninitializedPropertyAccessException if used before then.
     */
    internal lateinit var bottomSheetLayout: BottomSheetLayout

    override var bottomBarState: BottomSheet.BottomBarState =
        BottomSheet.BottomBarState.Gone
        set(value) {
            // The new value is stored before the layout is touched, so it stays set even if the
            // view update throws.
            field = value
            when (value) {
                is BottomSheet.BottomBarState.Gone -> {
                    bottomSheetLayout.setBottomBarVisible(false)
                }
                is BottomSheet.BottomBarState.Cancel -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.Cancel
                }
                is BottomSheet.BottomBarState.Ok -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.Next
                }
                is BottomSheet.BottomBarState.Loading -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.Loading
                }
                is BottomSheet.BottomBarState.PhotoCapture -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.PhotoCapture
                }
                is BottomSheet.BottomBarState.DownArrow -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.DownArrow
                }
                is BottomSheet.BottomBarState.Text -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.Text(value.textToDisplay)
                }
                is BottomSheet.BottomBarState.TextDisabled -> {
                    bottomSheetLayout.setBottomBarVisible(true)
                    bottomSheetLayout.fab.state = FabState.TextDisabled(value.textToDisplay)
                }
            }
        }

    private var infoDialog: InfoDialogFragment? = null

    private var isKeyboardOpen: Boolean = false

    private var keyboardHeight = 0

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Uses requireView(), so it throws IllegalStateException before the view exists. The value is
     * stored last, so a failed update keeps the old mode.
     */
    override var contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        set(value) {
            val radius = resources.getDimensionPixelSize(R.dimen.ega_bottomsheet_corner_radius)
            val topMargin =
                resources.getDimensionPixelSize(R.dimen.ega_bottomsheet_margin_top)
            val height = when (value) {
                BottomSheet.ContentMode.WRAP_CONTENT -> {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                BottomSheet.ContentMode.MATCH_PARENT,
                BottomSheet.ContentMode.FULL_SCREEN -> {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            val layoutParams =
                requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).layoutParams as ViewGroup.MarginLayoutParams
            if (value == BottomSheet.ContentMode.FULL_SCREEN) {
                // Shifts the sheet up by the corner radius so its rounded top edge sits above its
                // parent's top. The equal top padding keeps the content where it was. For example,
                // a 16 px radius gives a margin of -16 and a top padding of 16.
                layoutParams.topMargin = -radius
                requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet)
                    .setPadding(
                        requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingLeft,
                        radius,
                        requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingRight,
                        requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingBottom
                    )
            } else {
                layoutParams.topMargin = topMargin
                requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).setPadding(
                    requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingLeft,
                    if (field == BottomSheet.ContentMode.FULL_SCREEN) 0 else requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingTop,
                    requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingRight,
                    requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).paddingBottom
                )
            }

            // The sheet and its content container always receive the same height.
            requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).layoutParams.height =
                height
            requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet_content).layoutParams.height =
                height
            field = value
        }

    override fun configureSideButtons(configurator: (ImageView, ImageView) -> Unit) {
        configurator(
            requireView().findViewById(R.id.ega_bottomsheet_left_action),
            requireView().findViewById(R.id.ega_bottomsheet_right_action)
        )
    }

    override fun hideSideButtons() {
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_left_action).visibility = View.GONE
        // The empty listener replaces the previous action, so a hidden button keeps no stale
        // handler.
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_left_action).setOnClickListener { }
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_right_action).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_right_action).setOnClickListener { }
    }

    /**
     * In order to have the fragment adjust its layout when the
     * keyboard is visible, the fragment needs to listen to its own
     * view updates, hide its FAB button while the keyboard is
     * detected to be opened and pad its content by the keyboard height.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs on every layout pass, but the action fires only on open/closed transitions.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
                checkForKeyboardShowStateChange {
                    if (it) {
                        bottomSheetLayout.hideFab()
                    } else {
                        bottomSheetLayout.showFabAnimated()
                    }
                }
            }
        globalLayoutListener = listener
        bottomSheetLayout.viewTreeObserver
            .addOnGlobalLayoutListener(listener)
    }

    override fun onDestroyView() {
        globalLayoutListener?.let { bottomSheetLayout.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Before destroying the fragment, the delegate is notified
     * that the sheet was dismissed.
     */
    override fun onDestroy() {
        // The guard is needed because last() throws on an empty list.
        if (childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments.last() as? BottomSheetDelegate)?.onBottomSheetDismissed()
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bottomSheetLayout = inflater.inflate(
            R.layout.ega_common_base_bottomsheet,
            container,
            false
        ) as BottomSheetLayout

        // Disable the default layout transitions of the content container
        // and use a custom duration.
        (bottomSheetLayout.findViewById<View>(R.id.ega_roundedsheet_content) as FrameLayout)
            .layoutTransition.also {
                // Of the five transition types, only CHANGE_APPEARING stays enabled.
                it.disableTransitionType(LayoutTransition.APPEARING)
                it.disableTransitionType(LayoutTransition.DISAPPEARING)
                it.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
                it.disableTransitionType(LayoutTransition.CHANGING)
                it.setDuration(MEDIUM_ANIMATION_DURATION)
            }

        bottomSheetLayout.findViewById<View>(R.id.ega_bottomsheet_bg).setOnClickListener {
            dismissBottomSheetWithConfirmation()
        }

        // The setter does not run for the initial Gone value, so the bar is hidden here to match
        // it.
        bottomSheetLayout.setBottomBarVisible(false)

        setFabClickListener()

        return bottomSheetLayout
    }

    private fun getDelegate(): BottomSheetDelegate {
        // This is a non-null cast, so it throws if no fragment fills the content container or if
        // that fragment is not a BottomSheetDelegate. FAB clicks and back presses therefore need a
        // presented fragment.
        return childFragmentManager.findFragmentById(R.id.ega_roundedsheet_content) as BottomSheetDelegate
    }

    private fun setFabClickListener() {
        bottomSheetLayout.fab.setOnClickListener {
            if (canDismissBottomSheetAfterFabClicked()) {
                dismissBottomSheet()
            }
        }
    }

    private fun canDismissBottomSheetAfterFabClicked(): Boolean {
        // While Loading, the delegate is never asked. A delegate returning true has consumed the
        // click, and the sheet stays open.
        return bottomBarState !is BottomSheet.BottomBarState.Loading &&
                !getDelegate()
                    .onBottomSheetFabClicked(this)
    }

    /**
     * Used by the parent activity when the device's back button is
     * pressed. It will either call the delegate to return if it is
     * desired that it gets to decide what to do, or perform the
     * default behavior.
     */
    override fun onBackPressed(): Boolean {
        return if (getDelegate().shouldFragmentHandleBackPress()) {
            getDelegate().onBottomSheetBackPressed()
            true
        } else {
            backPressWithComfirmation()
        }
    }

    private fun backPressWithComfirmation(): Boolean {
        return if (getDelegate().shouldShowConfirmationAlertBeforeBackPress()) {
            val dialog = getDelegate().dialog
            // For Confirmation dialogs the negative action is the one that proceeds. For every
            // other dialog it is the positive action.
            if (dialog is EgaDialog.Confirmation) {
                dialog.negativeAction = {
                    performBackPressAction()
                }
            } else {
                dialog.positiveAction = {
                    performBackPressAction()
                }
            }
            infoDialog = InfoDialogFragment
                .newInstance(dialog)
            // The dialog is shown on the manager that holds the sheet, not on the child manager.
            // True is returned even when no manager is available and nothing is shown.
            fragmentManager?.let { infoDialog?.show(it, dialog.tag) }
            true
        } else {
            // Not avoiding back press; ready to pop the fragment!
            performBackPressAction()
        }
    }

    private fun performBackPressAction(): Boolean {
        (childFragmentManager.fragments.last() as? BottomSheetDelegate)?.onBottomSheetBackPressed()
        // When the child back stack is empty, only the root content remains, so back dismisses the
        // whole sheet. This path always returns true.
        return if (childFragmentManager.backStackEntryCount > 0) {
            // Popping the child back stack after its state is saved would throw
            // IllegalStateException, so in that case the whole sheet is dismissed instead.
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.popBackStack()
                true
            } else {
                dismissBottomSheet()
                true
            }
        } else {
            dismissBottomSheet()
            true
        }
    }

    /**
     * Note: Checking for keyboard show and hide status is necessary in order to properly hide and show the fab button.
     * In order to detect keyboard updates, not only show and hide, we use keyboard's height to determine how much we need to adjust the content padding.
     */
    internal fun checkForKeyboardShowStateChange(action: (isKeyboardOpen: Boolean) -> Unit) {
        val rootView = bottomSheetLayout.parent as? View
        rootView?.let { rootViewNotNull ->
            val r = Rect()
            bottomSheetLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootViewNotNull.height
            // This is the root view height minus the bottom of the visible window frame. With a
            // 2000 px root and a visible bottom of 1300, the result is 700, which exceeds 2000 *
            // 0.3 = 600, so the keyboard counts as open. With a visible bottom of 1900, the result
            // is 100: the keyboard counts as closed, but 100 px of bottom padding is still
            // applied.
            val keypadHeight = screenHeight - r.bottom

            val isOpen = keypadHeight > screenHeight * MIN_KEYBOARD_DETECTION_HEIGHT
            if (isOpen != isKeyboardOpen) {
                isKeyboardOpen = isOpen
                action(isOpen)
            }

            // Calling setPadding requests a new layout, which fires this global layout listener
            // again. Updating only when the height differs stops that from looping. The padding
            // follows every height change, including heights below the open threshold.
            if (keypadHeight != keyboardHeight) {
                keyboardHeight = keypadHeight
                bottomSheetLayout.setPadding(
                    bottomSheetLayout.paddingLeft, bottomSheetLayout.paddingTop,
                    bottomSheetLayout.paddingRight, keypadHeight
                )
            }
        }
    }

    override fun dismissBottomSheetWithConfirmation() {
        // last() throws if there are no child fragments. The safe cast only guards against the
        // wrong type.
        val delegate = (childFragmentManager.fragments.last() as? BottomSheetDelegate)
        if (delegate != null && delegate.shouldShowConfirmationAlertBeforeCancelling()) {
            val dialog = delegate.dialog
            if (dialog is EgaDialog.Confirmation) {
                dialog.negativeAction = {
                    dismissBottomSheet()
                }
            } else {
                dialog.positiveAction = {
                    dismissBottomSheet()
                }
            }
            infoDialog = InfoDialogFragment
                .newInstance(dialog)
            fragmentManager?.let { infoDialog?.show(it, dialog.tag) }
        } else {
            dismissBottomSheet()
        }
    }

    /**
     * Dismisses the bottom sheet.
     * @param requestRefresh States if the bottom sheet should
     * request the parent activity for a screen refresh.
     */
    override fun dismissBottomSheet(requestRefresh: Boolean) {
        // Dismissing the confirmation dialog first keeps it from outliving the sheet.
        infoDialog?.dismiss()

        // Pops the top entry of the holding manager, which showBottomSheet created for this sheet.
        // The pop is asynchronous, so the view is still available below for hiding the keyboard.
        fragmentManager?.popBackStack()

        // The view is null when it was never created, and then the keyboard is left as is.
        view?.let { v ->
            activity?.hideKeyboard(v.windowToken)
        }

        if (requestRefresh) {
            val bottomSheetActivity = activity as? BottomSheetActivity
            bottomSheetActivity?.onRequestRefresh()
        }
    }

    /**
     * Pass execution the fragment manager to allow for the parent
     * fragment delegate to perform fragment manager actions.
     * @param executor The code to be executed on the internal fragment manager.
     */
    override fun executeOnBottomSheetFragmentManager(executor: (FragmentManager) -> Unit) {
        executor(childFragmentManager)
    }

    /**
     * Prepare the provided [Fragment] to be displayed on the
     * fragment's child [FragmentManager] with a special animation.
     *
     * @param fragment The [Fragment] to be presented.
     */
    override fun presentOnBottomSheet(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                fragment,
                fragment::class.java.name
            )
            .addToBackStack(fragment::class.java.name)
            .commit()
    }

    /**
     * Pop the fragment's [FragmentManager] back stack to the entry
     * of the given class, or, if there is no such entry, present the
     * fragment created by the provider as a new instance.
     *
     * @param popToClass The class of the fragment to pop back to.
     * @param fragmentProvider Creates the [Fragment] to be presented otherwise.
     */
    override fun popToOrPresentOnBottomSheet(
        popToClass: KClass<*>,
        fragmentProvider: () -> Fragment
    ) {
        executeOnBottomSheetFragmentManager { fm ->
            val count = fm.backStackEntryCount
            var popped = false
            var cur = 0
            while (cur < count) {
                val backstack = fm.getBackStackEntryAt(cur)
                if (backstack.name == popToClass.java.name) {
                    // Flag 0 keeps the named entry and pops only the entries above it. Names match
                    // because presentOnBottomSheet uses the class name as the back stack name. The
                    // loop only checks that such an entry exists; if several match, the topmost
                    // one is the target.
                    fm.popBackStack(popToClass.java.name, 0)
                    popped = true
                    break
                }
                cur++
            }
            if (!popped) {
                // No matching entry exists, so a new instance is pushed.
                presentOnBottomSheet(fragmentProvider())
            }
        }
    }

    /**
     * Default animation for a [Fragment] presented on the bottom sheet.
     */
    fun FragmentTransaction.sheetPaneAnimation(): FragmentTransaction {
        // Enter and pop-enter share one animator, and exit and pop-exit share another.
        return this.setCustomAnimations(
            R.animator.ega_show,
            R.animator.ega_hide,
            R.animator.ega_show,
            R.animator.ega_hide
        ).setTransition(FragmentTransaction.TRANSIT_NONE)
    }

    companion object {
        /**
         * Handles the device's back press for the bottom sheet, if any.
         * @param fragmentManager The activity's fragment manager that holds the
         * bottom sheet fragment in its backstack.
         * @return true if back press was handled.
         */
        fun handleBackPress(fragmentManager: FragmentManager): Boolean {
            // This literal equals BOTTOM_SHEET_TAG. Returns false when no sheet is showing.
            return (fragmentManager.findFragmentByTag("BottomSheet") as? BaseBottomSheetFragment)?.onBackPressed()
                ?: false
        }

        fun showBottomSheet(
            fragmentManager: FragmentManager,
            sheet: BaseBottomSheetFragment
        ): Int {
            // Adds the sheet on top of the activity content rather than replacing it. Tag and back
            // stack name are the same, so handleBackPress can find the sheet and
            // dismissBottomSheet can pop it. Returns the back stack id from commit.
            return fragmentManager.beginTransaction()
                .addToBackStack(BOTTOM_SHEET_TAG)
                .setCustomAnimations(
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide,
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide
                )
                .add(android.R.id.content, sheet, BOTTOM_SHEET_TAG)
                .commit()
        }

        const val BOTTOM_SHEET_TAG = "BottomSheet"

        // Keyboard is considered open if it is more than (screenHeight * MIN_KEYBOARD_DETECTION_HEIGHT) tall.
        const val MIN_KEYBOARD_DETECTION_HEIGHT = 0.3f

        // Duration of the content layout transitions in ms
        const val MEDIUM_ANIMATION_DURATION = 200L
    }

}
