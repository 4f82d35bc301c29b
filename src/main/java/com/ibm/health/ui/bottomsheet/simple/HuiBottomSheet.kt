package com.ibm.health.ui.bottomsheet.simple

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

/**
 * Bottom sheet for basic common actions, e.g. Cancel or Delete.
 *
 * There's an action button that can be customized to your needs.
 */
interface HuiBottomSheet {
    /**
     * Show the bottom sheet.
     *
     * @param[fragmentManager] The fragment manager to use to display the fragment.
     * @return The transaction id of the commit (depending on implementation).
     */
    fun showBottomSheet(fragmentManager: FragmentManager): Int

    /**
     * Configure the top view text.
     *
     * @param[title] The title text.
     * @param[subtitle] The subtitle text.
     */
    fun configureTopView(title: String? = null, subtitle: String? = null)

    /**
     * Configure the action button icon.
     * @param[iconResId] The drawable for the button.
     */
    fun configureActionButtonIcon(@DrawableRes iconResId: Int)

    /**
     * Configure the action button text.
     * @param[textResId] The string res for the button's text.
     */
    fun configureActionButtonText(@StringRes textResId: Int)

    /**
     * Configure the bottom view's background color.
     * @param[colorResId] The color res for the background color.
     */
    fun configureBottomViewColor(@ColorRes colorResId: Int)

    /**
     * Handles back button pressed by the user.
     *
     * @return True if we've handled the back button press, false otherwise.
     */
    fun handleBackPress(fragmentManager: FragmentManager): Boolean
}
