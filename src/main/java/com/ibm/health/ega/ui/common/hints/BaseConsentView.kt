/*
 * Gives a consent screen's presenter access to the consent text and checkbox, the FAB modes (down
 * arrow, enabled or disabled consent button), and the several ways of dismissing the bottom sheet.
 * Scroll offset and height measurements of the nested scroll view let the caller work out how far
 * the content has been read. Some members have empty default bodies, so implementers can leave
 * them as no-ops.
 */
package com.ibm.health.ega.ui.common.hints

import android.view.View

import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView

interface BaseConsentView : LoadingView, DialogView, TechnicalErrorDialogView, CommonLinksView {

    fun setConsentCheckBoxListener(listener: (View) -> Unit)

    /**
     * Returns the text that is currently displayed without placeholders being replaced
     */
    fun unformattedConsentText(): String

    fun dismissBottomSheet()

    fun getFabState(): BottomSheet.BottomBarState?

    fun dismissBottomSheetWithoutRefresh() {}

    fun dismissBottomSheetWithConfirmation()

    fun setFabToEnabledConsentButton()

    fun setFabToDisabledConsentButton()

    fun resetCheckBoxColor()

    fun isConsentChecked(): Boolean

    fun setHeading(textRes: Int)

    /**
     * This has an empty default and must get a string resource id.
     */
    fun setDescriptionParagraph(@StringRes textRes: Int) {}

    fun goToNextScreen()

    fun enableBackArrow()

    fun hideSideButtons()

    fun onBackPressed()

    fun onDownArrowClicked(): Boolean

    /**
     * The action receives the NestedScrollView itself, so the caller can scroll it directly.
     */
    fun setOnOpenArrowOrButton(action: (NestedScrollView) -> Unit): Boolean

    fun setNestedScrollOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener)

    fun getScrollY(): Int

    fun getScrollViewChildMeasuredHeight(): Int

    fun getScrollViewMeasuredHeight(): Int

    fun getNestedChildHeight(): Int

    fun setFabToDownArrow()

    fun getArrowButtonThresholdMeasurement(): Int

    fun requestRefresh() {}

    fun denyCheckBox()

    fun setDataExchangeParagraph(@StringRes textRes: Int) {}
}
