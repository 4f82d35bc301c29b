package com.ibm.health.ui.bottomsheet

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/**
 * A bottom sheet that hosts [BottomSheetDelegate] fragments on its own fragment manager, with a
 * bottom bar button whose look follows [bottomBarState].
 */
interface BottomSheet {

    var bottomBarState: BottomBarState

    /**
     * How tall the sheet's content is.
     */
    var contentMode: ContentMode

    /**
     * Hands the left and right side buttons of the bottom bar to the [configurator].
     */
    fun configureSideButtons(configurator: (ImageView, ImageView) -> Unit)

    fun hideSideButtons()

    /**
     * @return true if the back press was handled.
     */
    fun onBackPressed(): Boolean

    /**
     * Dismisses the sheet, first asking the presented delegate whether a confirmation is needed.
     */
    fun dismissBottomSheetWithConfirmation()

    /**
     * @param requestRefresh If true, the [BottomSheetActivity] is asked to refresh its content.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = false)

    fun executeOnBottomSheetFragmentManager(executor: (FragmentManager) -> Unit)

    fun presentOnBottomSheet(fragment: Fragment)

    fun popToOrPresentOnBottomSheet(popToClass: KClass<*>, fragmentProvider: () -> Fragment)

    /**
     * The look of the bottom bar button. Only the text states carry data.
     */
    sealed class BottomBarState {
        object Gone : BottomBarState()
        object Cancel : BottomBarState()
        object Ok : BottomBarState()
        object Loading : BottomBarState()
        object PhotoCapture : BottomBarState()
        object DownArrow : BottomBarState()
        class Text(val textToDisplay: String) : BottomBarState()
        class TextDisabled(val textToDisplay: String) : BottomBarState()
    }

    enum class ContentMode {
        WRAP_CONTENT,
        MATCH_PARENT,
        FULL_SCREEN
    }
}
