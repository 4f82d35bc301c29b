/*
 * Calls the presenter makes into the screen: the inactive list, loading on and off, removal after
 * unhiding, closing one item's swipe menu, plus string lookup and the inherited error-dialog and
 * dialog-listener members.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogListener

interface HiddenPractitionerDetailView : TechnicalErrorDialogView, DialogListener {

    fun displayPractitioners(practitioners: List<Practitioner>)

    fun setLoading(show: Boolean)

    fun removePractitioner(practitioner: Practitioner)

    fun displayPractitioner(practitioner: Practitioner, payloadType: TimelinePayloadType.CloseSwipeMenu)

    fun getString(@StringRes id: Int): String
}
