/*
 * Defines what the practitioner list screen must offer its presenter: showing or replacing
 * practitioner rows, hiding a row by identifier, controlling the generate button and the KV menu,
 * showing loading states for imported and inbox practitioners, setting a refresh date, and
 * navigating. It also brings in technical-error dialogs, refresh, dialogs and stage display from
 * the interfaces it extends.
 */
package com.ibm.health.ega.ui.practitioner.list

import androidx.recyclerview.widget.DiffUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView
import org.threeten.bp.LocalDate

interface PractitionersView : TechnicalErrorDialogView, Refreshable, DialogView, StageView {

    fun disableGenerateButton()

    fun displayPractitioner(
        presentation: PractitionerPresentation,
        closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu
    )

    /**
     * A null diff result means there is no incremental change set to apply.
     */
    fun displayPractitioners(presentations: List<PractitionerPresentation>, diffUtilsResult: DiffUtil.DiffResult?)

    fun enableGenerateButton()

    fun getDoctorPlaceHolderString(): String

    fun goToKVConnectCoupling()

    fun goToPractitionerServiceConsent()

    /**
     * By default the header text stays hidden when the button is hidden.
     */
    fun hideGenerateButton(showHeaderText: Boolean = false)

    fun hideKvConnectMenu()

    fun hideLoadingForImportedPractitioners()

    fun hideLoadingForInboxPractitioners()

    fun hidePractitioner(identifier: String)

    fun navigateToHiddenPractitioners()

    /**
     * A null date is allowed.
     */
    fun setRefreshDate(date: LocalDate?)

    fun showGenerateButton()

    fun showKvConnectMenu()

    fun showLoadingForImportedPractitioners()

    fun showLoadingForInboxPractitioners()
}
