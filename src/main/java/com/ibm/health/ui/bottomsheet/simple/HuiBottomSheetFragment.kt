/*
 * Shows hosted content as a bottom sheet laid over the activity's content root, sliding and fading
 * it in on creation and out before its back stack entry is popped. The hosted content is the child
 * fragment in the content container, which must implement HuiBottomSheetDelegate; the action
 * button and the close confirmation ask it what to do. Opening a sheet plays the close animation
 * on the fragment added just before it, if that is also a sheet, and dismissing with navigation
 * plays its open animation again. A global layout listener is registered in onActivityCreated and
 * removed in onDestroyView. It detects the soft keyboard from the visible window frame, pads the
 * parent view by the keyboard height and scrolls the registered content view. Every configuration
 * method calls requireView, so it may only be called while the view exists.
 */
package com.ibm.health.ui.bottomsheet.simple

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.isOverlapping
import com.ibm.health.ui.util.toVisibility
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.setVisible
import com.ibm.health.ui.util.startAnimation

import kotlin.annotation.AnnotationRetention

open class HuiBottomSheetFragment : Fragment(), HuiBottomSheet {

    /**
     * Set through setContentScrollView; while it is null the keyboard listener does nothing at
     * all, neither padding nor scrolling.
     */
    private var contentScrollView: View? = null
    /**
     * Last keyboard state seen, so the scroll action runs only when the state flips.
     */
    private var isKeyboardOpen = false
    /**
     * Last keyboard height applied as bottom padding, so padding is reset only when the height
     * changes.
     */
    private var keyboardHeight = 0
    /**
     * Kept so keyboard detection can reach the parent that the sheet was added to.
     */
    private var rootView: View? = null
    /**
     * Kept so onDestroyView can unregister the exact listener that was added.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view already exists at this point, so the listener gets a view tree observer to
        // attach to.
        handleKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.ega_hui_bottom_sheet, container, false)
        return rootView
    }

    override fun onDestroyView() {
        // Removed before super, while the view and its observer are still reachable.
        keyboardLayoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        // The back icon is shown by default; a subclass can call setState again after this.
        setState(DEFAULT)
        animateOpen(true)

        // Consumes every touch on the dimmed background so views under the sheet cannot be
        // touched.
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_bg).setOnTouchListener { _, _ -> true }

        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_close).setOnClickListener {
            // The close icon ends the whole flow, after confirmation when the delegate asks for
            // it.
            showConfirmationDialog { dismissImmediately() }
        }

        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).setOnClickListener { dismissWithNavigation() }

        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).setOnClickListener {
            // The delegate returns true when the sheet should close after the action.
            if (getDelegate().onActionButtonClicked()) {
                dismissImmediately()
            }
        }
    }

    override fun configureTopView(title: String?, subtitle: String?) {
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_title).setOrHideIfEmpty(title)
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_subtitle).setOrHideIfEmpty(subtitle)
    }

    override fun configureActionButtonText(textResId: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).setText(textResId)
    }

    override fun configureActionButtonIcon(iconResId: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).setIcon(iconResId)
    }

    override fun configureBottomViewColor(colorResId: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), colorResId))
    }

    /**
     * Looks up whichever sheet is registered under the tag, which need not be this instance;
     * returns false when there is none so the caller can handle back itself, and true otherwise.
     */
    override fun handleBackPress(fragmentManager: FragmentManager): Boolean =
        (fragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? HuiBottomSheetFragment)?.onBackPressed() ?: false

    /**
     * The back stack entry carries the tag as its name, and the dismiss methods pop that entry.
     */
    override fun showBottomSheet(fragmentManager: FragmentManager) =
        fragmentManager.beginTransaction().addToBackStack(BOTTOM_SHEET_TAG).add(android.R.id.content, this, BOTTOM_SHEET_TAG).commit()

    /**
     * Replaces the content's bottom constraint with one to the sheet's own bottom, so the content
     * extends to the bottom of the sheet.
     */
    fun makeContentFullScreen() = ConstraintSet().let {
        it.clone(requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet))
        it.clear(R.id.ega_hui_bottom_sheet_content, ConstraintSet.BOTTOM)
        it.connect(R.id.ega_hui_bottom_sheet_content, ConstraintSet.BOTTOM, R.id.ega_hui_bottom_sheet, ConstraintSet.BOTTOM, 0)
        it.applyTo(requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet))
    }

    /**
     * Any value other than the three constants does nothing; FULL_SCREEN leaves the back icon as
     * it was.
     */
    fun setState(@HuiBottomSheetState state: Int) = when (state) {
        DEFAULT -> setBackButtonVisibility(true)
        NO_BACK -> setBackButtonVisibility(false)
        FULL_SCREEN -> {
            requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_title).setVisible(false)
            requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_subtitle).setVisible(false)
            requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_close).setVisible(false)
            (requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            (requireView().findViewById<FrameLayout>(R.id.ega_hui_bottom_sheet_content).layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).state = FabState.Cancel
            // Gives this branch the Unit type that the other branches return.
            Unit
        }
        else -> Unit
    }

    fun showCloseIcon(visible: Boolean) {
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_close).visibility = visible.toVisibility()
    }

    fun setActionButtonVisibility(visible: Boolean) {
        // INVISIBLE, not GONE, so the button keeps its space in the layout.
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun hideBottomView() {
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view).visibility = View.GONE
    }

    fun setContentScrollView(view: View) {
        contentScrollView = view
    }

    /**
     * Pops only the top entry, after waiting the length of the close animation so the slide-down
     * is seen; the earlier sheet is animated open again.
     */
    fun dismissWithNavigation() {
        hideKeyboard()
        animateClose(true)
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).postOnAnimationDelayed({
            // The fragment manager can be null by the time the delayed action runs, and then
            // nothing is popped.
            fragmentManager?.popBackStack()
        }, resources.getInteger(R.integer.ega_hui_bottom_sheet_animation_duration).toLong())
    }

    /**
     * Uses the same delay, but pops the whole back stack and does not reopen the earlier sheet.
     */
    fun dismissImmediately() {
        hideKeyboard()
        animateClose(false)
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).postOnAnimationDelayed({
            fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }, resources.getInteger(R.integer.ega_hui_bottom_sheet_animation_duration).toLong())
    }

    /**
     * Takes the fragment just below the last one in the manager's list as the earlier sheet;
     * animateClose is called with false so the calls do not chain further down.
     */
    private fun animateOpen(hidePrevious: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_bg).startAnimation(R.anim.ega_hui_fade_in)
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).startAnimation(R.anim.ega_hui_slide_up)
        if (hidePrevious) {
            fragmentManager?.let { fm ->
                if (fm.fragments.size > 1) {
                    (fm.fragments[fm.fragments.size - 2] as? HuiBottomSheetFragment)?.animateClose(false)
                }
            }
        }
    }

    /**
     * Mirror of animateOpen; animateOpen is called with false so the earlier sheet does not
     * animate the one below it.
     */
    private fun animateClose(openPrevious: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_bg).startAnimation(R.anim.ega_hui_fade_out)
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).startAnimation(R.anim.ega_hui_slide_down)
        if (openPrevious) {
            fragmentManager?.let { fm ->
                if (fm.fragments.size > 1) {
                    (fm.fragments[fm.fragments.size - 2] as? HuiBottomSheetFragment)?.animateOpen(false)
                }
            }
        }
    }

    private fun onBackPressed(): Boolean {
        // With the back icon GONE, Back closes everything like the close icon, but skips the
        // confirmation; otherwise it steps back one sheet.
        if (requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).visibility == View.GONE) {
            dismissImmediately()
        } else {
            dismissWithNavigation()
        }
        // Back is always consumed once a sheet is found.
        return true
    }

    internal fun showConfirmationDialog(onConfirmed: () -> Unit) {
        // If the fragment manager is null the dialog is not shown and onConfirmed never runs.
        if (getDelegate().shouldShowConfirmationAlertBeforeCancelling()) {
            EgaDialog.CloseConfirmation(positiveAction = { onConfirmed() })
                .let { fragmentManager?.let { f -> InfoDialogFragment.newInstance(it).show(f) } }
        } else {
            onConfirmed.invoke()
        }
    }

    /**
     * Returns null and does nothing when there is no view.
     */
    private fun hideKeyboard() = view?.let { v ->
        activity?.currentFocus?.clearFocus()
        v.windowToken?.let { context?.hideKeyboard(it) }
    }

    /**
     * The listener runs on every layout pass; checkForKeyboardShowStateChange drops passes where
     * nothing changed.
     */
    private fun handleKeyboard() {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                contentScrollView?.let {
                    checkForKeyboardShowStateChange { isKeyboardShown ->
                        it.post {
                            activity?.currentFocus?.let { currentFocus ->
                                if (currentFocus.isOverlapping(requireView().findViewById(R.id.ega_hui_bottom_sheet_bottom_view))) {
                                    val bottomViewHeight = resources.getDimension(R.dimen.ega_hui_bottom_sheet_bottom_view_height).toInt()
                                    // With a 56px bottom view, showing the keyboard scrolls by +56
                                    // and hiding it by -56, but only while the focused view
                                    // overlaps the bottom view.
                                    it.scrollBy(0, if (!isKeyboardShown) -bottomViewHeight else bottomViewHeight)
                                }
                            }
                        }
                        Unit
                    }
                }
            }
        }
        // If there is no view, no listener is registered and nothing is stored for removal.
        view?.viewTreeObserver?.let {
            it.addOnGlobalLayoutListener(listener)
            keyboardLayoutListener = listener
        }
    }

    /**
     * Example: parent height 2000 and frame bottom 1200 give a keyboard height of 800, above the
     * 600 threshold, so the keyboard counts as shown; a frame bottom of 1900 gives 100, not shown,
     * but the padding still becomes 100. Returns null when the root has no View parent.
     */
    internal fun checkForKeyboardShowStateChange(action: (Boolean) -> Unit): Unit? =
        (rootView?.parent as? View)?.let { view ->
            val rectangle = Rect()
            view.getWindowVisibleDisplayFrame(rectangle)
            val thresholdHeight = view.height * MIN_KEYBOARD_DETECTION_HEIGHT
            val currentKeyboardHeight = view.height - rectangle.bottom
            val isKeyboardShown = currentKeyboardHeight > thresholdHeight
            if (isKeyboardShown != isKeyboardOpen) {
                isKeyboardOpen = isKeyboardShown
                action(isKeyboardShown)
            }
            if (currentKeyboardHeight != keyboardHeight) {
                keyboardHeight = currentKeyboardHeight
                // Bottom padding on the parent lifts the sheet above the keyboard.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, keyboardHeight)
            }
        }

    private fun setBackButtonVisibility(visible: Boolean) {
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).visibility = (visible.toVisibility())
    }

    fun setActionButtonEnabled(isEnabled: Boolean) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).isEnabled = isEnabled
    }

    fun setActionButtonVisibility(visibility: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).visibility = visibility
    }

    /**
     * Throws if the content container holds no fragment, or a fragment that is not a delegate.
     */
    private fun getDelegate() = childFragmentManager.findFragmentById(R.id.ega_hui_bottom_sheet_content) as HuiBottomSheetDelegate

    companion object {
        /**
         * Values accepted by setState.
         */
        const val DEFAULT = 0
        const val NO_BACK = 1
        const val FULL_SCREEN = 2
        /**
         * Used both as the fragment tag and as the back stack entry name.
         */
        private const val BOTTOM_SHEET_TAG = "HuiBottomSheet"
        /**
         * Fraction of the parent's height that the hidden area must exceed to count as a keyboard.
         */
        private const val MIN_KEYBOARD_DETECTION_HEIGHT = 0.3f

        /**
         * Source retention only, so nothing checks the value at runtime and setState accepts any
         * Int.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class HuiBottomSheetState
    }
}
