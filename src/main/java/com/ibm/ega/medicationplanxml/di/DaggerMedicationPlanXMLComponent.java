/*
 * Wires the medication plan XML feature. The Builder requires a Configuration and fills in a
 * default ProviderModule if none is given. The constructor then runs initialize once, linking the
 * factories for the converter, the medication and document providers, and the use cases. Each
 * getter returns a Lazy that builds its use case on the first get. Providers wrapped in
 * DoubleCheck.provider build one object per component and reuse it. The other use-case factories
 * build a new object on each get. In initialize, every provider is assigned before any provider
 * that is passed it.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter_Factory;
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanAbdaInfoUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMedicationPlanXMLComponent implements MedicationPlanXMLComponent {
  /**
   * Scoped through DoubleCheck, so the XML use cases built here all share one converter.
   */
  private Provider<MedicationPlanCompositionConverter> medicationPlanCompositionConverterProvider;

  /**
   * Wraps the exact Configuration given to the Builder. Both the medication provider and the
   * document provider are built from it.
   */
  private Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  private Provider<MedicationProvider> provideMedicationProvider;

  /**
   * The four use-case factory fields are unscoped: each get on them runs the module method again
   * and returns a new object.
   */
  private MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory provideMedicationPlanXMLUseCaseProvider;

  private MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory provideGetMedicationPlanUseCaseProvider;

  private MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory provideGetMedicationPlanAbdaInfoUseCaseProvider;

  private MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory provideRemoveMedicationPlanUseCaseProvider;

  private MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory provideGetMedicationPlanForDisplayUseCaseProvider;

  private Provider<DocumentProvider> provideDocumentProvider;

  /**
   * Scoped, so every Lazy from getGenerateMedicationPlanBarcodeUseCase yields the same barcode use
   * case.
   */
  private Provider<EgaGenerateMedicationPlanBarcodeUseCase> provideGenerateMedicationPlanBarcodeUseCaseProvider;

  private DaggerMedicationPlanXMLComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * The returned builder's build fails unless configuration has been called first.
   */
  public static MedicationPlanXMLComponent.MedicationPlanXMLComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider locks on its first get, stores the result, and returns that same
    // converter afterwards.
    this.medicationPlanCompositionConverterProvider =
        DoubleCheck.provider(
            MedicationPlanCompositionConverter_Factory
                .create());

    // InstanceFactory returns the stored object on every get. build has already ensured that it is
    // non-null.
    this.configurationProvider =
        InstanceFactory.create(builder.configuration);
    // The component shares one MedicationProvider. Later factories are passed this scoped provider
    // rather than the raw factory, so every use case sees the same instance.
    this.provideMedicationProvider =
        DoubleCheck.provider(
            MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory
                .create(builder.providerModule, configurationProvider));

    this.provideMedicationPlanXMLUseCaseProvider =
        MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory
            .create(
                builder.providerModule,
                medicationPlanCompositionConverterProvider,
                provideMedicationProvider);

    // Must be assigned before the abda-info, remove and display factories, which all take it.
    // Because it is unscoped, each of those gets its own get-plan use case.
    this.provideGetMedicationPlanUseCaseProvider =
        MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory
            .create(builder.providerModule, provideMedicationProvider);

    this.provideGetMedicationPlanAbdaInfoUseCaseProvider =
        MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory
            .create(
                builder.providerModule,
                provideMedicationProvider,
                provideGetMedicationPlanUseCaseProvider);

    this.provideRemoveMedicationPlanUseCaseProvider =
        MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory
            .create(
                builder.providerModule,
                provideMedicationProvider,
                provideGetMedicationPlanUseCaseProvider);

    // Also unscoped. Each get creates a new display use case, and with it a new get-plan use case.
    this.provideGetMedicationPlanForDisplayUseCaseProvider =
        MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory
            .create(builder.providerModule, provideGetMedicationPlanUseCaseProvider);

    this.provideDocumentProvider =
        DoubleCheck.provider(
            MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory
                .create(builder.providerModule, configurationProvider));

    // Because this provider is scoped, the display use case it receives is created once, on the
    // first get, and kept inside the single barcode use case.
    this.provideGenerateMedicationPlanBarcodeUseCaseProvider =
        DoubleCheck.provider(
            MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory
                .create(
                    builder.providerModule,
                    provideGetMedicationPlanForDisplayUseCaseProvider,
                    provideMedicationProvider,
                    provideDocumentProvider));
  }

  @Override
  public Lazy<EgaMedicationPlanXMLUseCase> getMedicationPlanXMLUseCase() {
    // DoubleCheck.lazy caches inside the returned Lazy only. Two calls to this getter give two
    // Lazy objects, and therefore two separate use case instances.
    return DoubleCheck.lazy(provideMedicationPlanXMLUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetMedicationPlanUseCase> getGetMedicationPlanUseCase() {
    return DoubleCheck.lazy(provideGetMedicationPlanUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetMedicationPlanAbdaInfoUseCase> getGetMedicationPlanAbdaInfoUseCase() {
    return DoubleCheck.lazy(provideGetMedicationPlanAbdaInfoUseCaseProvider);
  }

  @Override
  public Lazy<EgaRemoveMedicationPlanUseCase> getRemoveMedicationPlanUseCase() {
    return DoubleCheck.lazy(provideRemoveMedicationPlanUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetMedicationPlanForDisplayUseCase> getGetMedicationPlanForDisplayUseCase() {
    return DoubleCheck.lazy(provideGetMedicationPlanForDisplayUseCaseProvider);
  }

  @Override
  public Lazy<EgaGenerateMedicationPlanBarcodeUseCase> getGenerateMedicationPlanBarcodeUseCase() {
    // The provider is already a DoubleCheck, so every Lazy returned here resolves to the one
    // component-wide barcode use case.
    return DoubleCheck.lazy(provideGenerateMedicationPlanBarcodeUseCaseProvider);
  }

  private static final class Builder implements MedicationPlanXMLComponent.MedicationPlanXMLComponentBuilder {
    private MedicationPlanXMLModule.ProviderModule providerModule;

    private MedicationPlanXMLProvider.Configuration configuration;

    @Override
    public MedicationPlanXMLComponent build() {
      // ProviderModule is optional. A missing one is replaced with a new default module before the
      // component is built.
      if (providerModule == null) {
        this.providerModule = new MedicationPlanXMLModule.ProviderModule();
      }
      // Configuration is mandatory. Without it, build throws IllegalStateException naming the
      // Configuration class, before any provider is created.
      if (configuration == null) {
        throw new IllegalStateException(MedicationPlanXMLProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerMedicationPlanXMLComponent(this);
    }

    @Override
    public Builder configuration(MedicationPlanXMLProvider.Configuration configuration) {
      // checkNotNull throws NullPointerException on null, so a null configuration fails here
      // instead of later in build.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
