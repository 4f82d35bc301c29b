/*
 * Builds a PDF consent presenter through a function object that Koin invokes with a parameter list
 * on every factory request. It keeps the module definition, so dependencies are resolved when each
 * presenter is created rather than at registration.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.health.ega.ui.anamnesis.pdf.consent.AnamnesisPdfConsentPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AnamnesisPdfConsentPresenterFactory(
  private val thisModule: ModuleDefinition) : Function1<ParameterList, AnamnesisPdfConsentPresenter> {
  /**
   * The parameter list is not read, so all three dependencies come from the module.
   */
  override operator fun invoke(paramList: ParameterList): AnamnesisPdfConsentPresenter {
    // The consent interactor is obtained through the CommunicationProvider rather than being
    // resolved directly by type.
    val consentInteractor: EgaConsentInteractor = thisModule.get<CommunicationProvider>().provideConsentInteractor()
    return AnamnesisPdfConsentPresenter(thisModule.get<EgaLoadOrStoreTermsUseCase>(), consentInteractor,
        thisModule.get<SchedulerProvider>())
  }
}
