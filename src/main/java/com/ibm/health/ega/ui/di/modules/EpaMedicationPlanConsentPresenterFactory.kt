/*
 * Builds an EpaMedicationPlanConsentPresenter for a Koin module from a ParameterList. Every
 * collaborator is looked up through module.koinContext inside invoke, not when the factory is
 * built. The consent store is taken from the MasterStore registered under the name "temporary" and
 * is scoped to ConsentEntity.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.hints.EpaMedicationPlanConsentPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds only the module, so its koinContext must be able to supply every type requested in invoke
 * by the time invoke runs.
 */
class EpaMedicationPlanConsentPresenterFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, EpaMedicationPlanConsentPresenter> {
    /**
     * The parameters are ignored. oldConsent is always false here, unlike the
     * MedicationPlanConsentPresenter definition, which takes it from the caller.
     */
    override fun invoke(it: ParameterList): EpaMedicationPlanConsentPresenter {
        // Named arguments keep this call correct even if the order of the constructor's parameters
        // changes.
        return EpaMedicationPlanConsentPresenter(
            scheduler = module.koinContext.get(),
            consentInteractor = module.koinContext.get<CommunicationProvider>()
                .provideConsentInteractor(),
            userProfileInteractor = module.koinContext.get<ProfileProvider>().provideUserProfileInteractor(),
            oldConsent = false,
            store = module.koinContext.get<MasterStore>(name = "temporary")
                .getEntityStore(
                    ConsentEntity::class.java,
                    module.koinContext.get()
                ),
            termsUseCase = module.koinContext.get(),
            egaMedicationPlanXMLUseCase = module.koinContext.get<MedicationPlanXMLProvider>()
                .provideMedicationPlanXMLUseCase()
        )
    }
}
