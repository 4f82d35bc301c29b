/*
 * Builds the barcode use case from three inputs: a display use case, a MedicationProvider and a
 * DocumentProvider. provideInstance resolves all three providers and then calls
 * proxyProvideGenerateMedicationPlanBarcodeUseCase, which hands them to the module and rejects a
 * null result. The factory itself does not cache. DaggerMedicationPlanXMLComponent wraps it in
 * DoubleCheck, so all three dependencies are resolved only once, on the first request.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory implements Factory<EgaGenerateMedicationPlanBarcodeUseCase> {
  private final ProviderModule module;

  /**
   * Despite its name, this field holds a provider of the for-display use case, not the get-plan
   * use case.
   */
  private final Provider<EgaGetMedicationPlanForDisplayUseCase> medicationPlanUseCaseProvider;

  private final Provider<MedicationProvider> medicationProvider;

  private final Provider<DocumentProvider> documentProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory(ProviderModule module, Provider<EgaGetMedicationPlanForDisplayUseCase> medicationPlanUseCaseProvider, Provider<MedicationProvider> medicationProvider, Provider<DocumentProvider> documentProvider) {
    this.module = module;
    this.medicationPlanUseCaseProvider = medicationPlanUseCaseProvider;
    this.medicationProvider = medicationProvider;
    this.documentProvider = documentProvider;
  }

  @Override
  public EgaGenerateMedicationPlanBarcodeUseCase get() {
    return provideInstance(module, medicationPlanUseCaseProvider, medicationProvider, documentProvider);
  }

  public static EgaGenerateMedicationPlanBarcodeUseCase provideInstance(ProviderModule module, Provider<EgaGetMedicationPlanForDisplayUseCase> medicationPlanUseCaseProvider, Provider<MedicationProvider> medicationProvider, Provider<DocumentProvider> documentProvider) {
    // Java evaluates arguments left to right. The display use case, and the get-plan use case
    // beneath it, are therefore created before the medication and document providers are resolved.
    return proxyProvideGenerateMedicationPlanBarcodeUseCase(module, medicationPlanUseCaseProvider.get(), medicationProvider.get(), documentProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory create(ProviderModule module, Provider<EgaGetMedicationPlanForDisplayUseCase> medicationPlanUseCaseProvider, Provider<MedicationProvider> medicationProvider, Provider<DocumentProvider> documentProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory(module, medicationPlanUseCaseProvider, medicationProvider, documentProvider);
  }

  public static EgaGenerateMedicationPlanBarcodeUseCase proxyProvideGenerateMedicationPlanBarcodeUseCase(ProviderModule instance, EgaGetMedicationPlanForDisplayUseCase medicationPlanUseCase, MedicationProvider medicationProvider, DocumentProvider documentProvider) {
    // A null from provideGenerateMedicationPlanBarcodeUseCase triggers NullPointerException with
    // this message, so the scoped component can never cache null.
    return Preconditions.checkNotNull(instance.provideGenerateMedicationPlanBarcodeUseCase(medicationPlanUseCase, medicationProvider, documentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
