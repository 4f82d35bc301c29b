/*
 * Builds the ModelConverter that turns ConditionDTO objects into ConditionContract values by
 * handing eight converters to CommunicationModule.ProviderModule.provideConditionConverter. The
 * constructor and create only store the module and the providers, and nothing is resolved until
 * get(). Each get() goes through provideInstance, which pulls one instance from each provider and
 * wraps the FhirResourceConverter provider in a Lazy. It then goes through
 * proxyProvideConditionConverter, which calls the module and rejects a null result. The factory
 * keeps no built converter, so every get() asks the module again.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter;
import com.ibm.ega.android.communication.converter.EvidenceConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.dto.ConditionDTO;
import com.ibm.ega.android.communication.models.items.condition.ConditionContract;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can call get() for the Condition converter. The
 * module and providers are final and set once, so an instance is only as reusable as the providers
 * it holds.
 */
public final class CommunicationModule_ProviderModule_ProvideConditionConverterFactory implements Factory<ModelConverter<ConditionDTO, ConditionContract>> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * Held as a plain Provider even though the module receives a Lazy. The wrapping happens on each
   * call in provideInstance, not here.
   */
  private final Provider<FhirResourceConverter> fhirResourceConverterLazyProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<EvidenceConverter> evidenceConverterProvider;

  /**
   * Stores each argument as given without null checks. A null provider shows up only later, as a
   * NullPointerException when get() dereferences it.
   */
  public CommunicationModule_ProviderModule_ProvideConditionConverterFactory(
      CommunicationModule.ProviderModule module,
      Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    this.module = module;
    this.metaConverterProvider = metaConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.conditionVerificationStatusConverterProvider = conditionVerificationStatusConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.fhirResourceConverterLazyProvider = fhirResourceConverterLazyProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.evidenceConverterProvider = evidenceConverterProvider;
  }

  /**
   * Delegates to the static provideInstance with the stored fields, so calling get() twice
   * resolves all providers twice and calls the module twice.
   */
  @Override
  public ModelConverter<ConditionDTO, ConditionContract> get() {
    return provideInstance(module, metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterLazyProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider);
  }

  /**
   * Static so a caller holding providers but no factory can build the converter directly.
   * Arguments are resolved left to right, meta first and evidence last, and a provider that throws
   * stops the build before the module is called.
   */
  public static ModelConverter<ConditionDTO, ConditionContract> provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    // DoubleCheck.lazy does not call fhirResourceConverterLazyProvider here. The
    // FhirResourceConverter is fetched on the Lazy's first get(), and later get() calls on that
    // Lazy return the same instance. Each provideInstance call makes a fresh Lazy, so the memo
    // belongs to each returned converter, and whether two Lazies yield the same object depends on
    // the provider.
    return proxyProvideConditionConverter(module, metaConverterProvider.get(), codeableConceptConverterProvider.get(), conditionVerificationStatusConverterProvider.get(), referenceConverterProvider.get(), DoubleCheck.lazy(fhirResourceConverterLazyProvider), periodConverterProvider.get(), extensionConverterProvider.get(), evidenceConverterProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the arguments and resolves nothing.
   */
  public static CommunicationModule_ProviderModule_ProvideConditionConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideConditionConverterFactory(module, metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterLazyProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider);
  }

  /**
   * Takes converters that are already resolved, plus the Lazy, so it can be called from code that
   * builds the dependencies by hand.
   */
  public static ModelConverter<ConditionDTO, ConditionContract> proxyProvideConditionConverter(
      CommunicationModule.ProviderModule instance, MetaConverter metaConverter,
      CodeableConceptConverter codeableConceptConverter,
      ConditionVerificationStatusConverter conditionVerificationStatusConverter,
      ReferenceConverter referenceConverter, Lazy<FhirResourceConverter> fhirResourceConverter,
      PeriodConverter periodConverter, ExtensionConverter extensionConverter,
      EvidenceConverter evidenceConverter) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideConditionConverter(metaConverter, codeableConceptConverter, conditionVerificationStatusConverter, referenceConverter, fhirResourceConverter, periodConverter, extensionConverter, evidenceConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
