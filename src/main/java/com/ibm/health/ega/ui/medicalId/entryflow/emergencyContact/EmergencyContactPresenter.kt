/*
 * Drives a screen for adding or editing one emergency contact inside the stored medical ID entity.
 * A non-null position means editing the contact at that index: afterBind loads the entity and
 * fills the view from it. A null position means appending a new contact. onNext builds a contact
 * from the view fields, writes it back through store.update and navigates back on success. Load
 * and save errors are logged and shown as a technical error dialog.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.PhoneNumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EmergencyContactPresenter(
    private val position: Int?,
    private val store: EntityStore<MedicalIdEntity>,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<EmergencyContactView>() {
    /**
     * Title and bottom bar are set before the asynchronous load finishes, so the bar state
     * reflects the fields as they are at bind time.
     */
    override fun afterBind(view: EmergencyContactView) {
        setTitle(position)
        checkIfOneFieldIsSet()

        position?.let { position ->
            addDisposable(store.load()
                            .applySchedulers(scheduler)
                            .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                    this.view().showTechnicalErrorDialog(it)
                                },
                                onSuccess = { entity ->
                                    entity.emergencyContacts.getOrNull(position)?.also {
                                        // getOrNull means a position past the end of the list
                                        // leaves the form empty instead of failing.
                                        populateUI(it, view)
                                    }
                                }))
        }
    }

    /**
     * The bar shows Cancel only when all seven fields are blank; any non-blank field switches it
     * to Ok.
     */
    fun checkIfOneFieldIsSet() {
        with(view()) {
            if (title.isBlank() && salutation.isBlank() && relationship.isBlank() && familyName.isBlank() && givenName.isBlank() && phoneNumber1.isBlank() && phoneNumber2.isBlank())
                view().setBottomBarState(BottomSheet.BottomBarState.Cancel)
            else
                view().setBottomBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    internal fun populateUI(
        emergencyContact: EmergencyContact,
        view: EmergencyContactView
    ) {
        // Null model values leave the matching view field untouched rather than clearing it.
        emergencyContact.familyName?.let { view.familyName = it }
        emergencyContact.givenName?.let { view.givenName = it }
        emergencyContact.salutation?.let { view.salutation = it }
        emergencyContact.title?.let { view.title = it }
        emergencyContact.label?.let { view.relationship = it }
        // Only the first two phone numbers are shown; any further entries are ignored here.
        emergencyContact.phoneNumbers.getOrNull(0)?.also { phone ->
            phone.phoneNumber?.let { view.phoneNumber1 = it }
        }
        emergencyContact.phoneNumbers.getOrNull(1)?.also { phone ->
            phone.phoneNumber?.let { view.phoneNumber2 = it }
        }
    }

    fun onNext() {
        addDisposable(store.update { entity ->
            val emergencyContacts: List<EmergencyContact> = if (position != null) {
                entity.emergencyContacts.toMutableList().also {
                    it[position] = getEmergencyContact()
                }.toList()
            } else {
                // Without a position the contact is appended, e.g. two existing contacts become
                // three.
                entity.emergencyContacts + getEmergencyContact()
            }
            entity.copy(emergencyContacts = emergencyContacts)
        }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    this.view().showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    view().navigateToBack()
                }
            )
        )
    }

    private fun setTitle(position: Int?) {
        if (position != null) {
            view().setTitleForEditEmergencyContact()
        } else {
            view().setTitleForNewEmergencyContact()
        }
    }

    /**
     * Always builds exactly two PhoneNumber entries, even when a number field is blank.
     */
    private fun getEmergencyContact(): EmergencyContact {
        return EmergencyContact(
            givenName = view().givenName,
            title = view().title ?: "",
            familyName = view().familyName,
            salutation = view().salutation,
            label = view().relationship,
            phoneNumbers = listOf(
                PhoneNumber(view().phoneNumber1),
                PhoneNumber(view().phoneNumber2)
            )
        )
    }
}
