/*
 * Wires a CompositionConverter from eight converter dependencies: seven shared converters from the
 * communication package and a SectionConverter from this package. Dagger builds the factory once
 * through create, with one Provider per dependency. Each get then runs provideInstance, which
 * resolves all eight providers and passes the results to the CompositionConverter constructor in a
 * fixed order. Nothing is cached here, so every get yields a new CompositionConverter.
 * newCompositionConverter does the same construction for callers that already hold the eight
 * converters.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionConverter_Factory implements Factory<CompositionConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * This is the only dependency taken from this package rather than from the shared communication
   * converters. Like the others, it is resolved on each get call.
   */
  private final Provider<SectionConverter> sectionConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * Keeps the eight providers unresolved, so no converter is built until get runs.
   */
  public CompositionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<SectionConverter> sectionConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.fhirResourceConverterProvider = fhirResourceConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.sectionConverterProvider = sectionConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public CompositionConverter get() {
    // Delegates to the static provideInstance, so the instance path and direct static callers
    // build the converter the same way.
    return provideInstance(
        codeableConceptConverterProvider,
        extensionConverterProvider,
        fhirResourceConverterProvider,
        identifierConverterProvider,
        metaConverterProvider,
        referenceConverterProvider,
        sectionConverterProvider,
        serverFlagConverterProvider);
  }

  public static CompositionConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<SectionConverter> sectionConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // The eight get calls run left to right in the constructor's parameter order, from codeable
    // concept through server flag. Each provider is asked once per CompositionConverter built. If
    // any provider throws, the build stops before the constructor runs.
    return new CompositionConverter(
        codeableConceptConverterProvider.get(),
        extensionConverterProvider.get(),
        fhirResourceConverterProvider.get(),
        identifierConverterProvider.get(),
        metaConverterProvider.get(),
        referenceConverterProvider.get(),
        sectionConverterProvider.get(),
        serverFlagConverterProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the no-argument factories in this package that
   * share one INSTANCE, because each factory must hold its own set of providers.
   */
  public static CompositionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<SectionConverter> sectionConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new CompositionConverter_Factory(
        codeableConceptConverterProvider,
        extensionConverterProvider,
        fhirResourceConverterProvider,
        identifierConverterProvider,
        metaConverterProvider,
        referenceConverterProvider,
        sectionConverterProvider,
        serverFlagConverterProvider);
  }

  /**
   * Bypasses all providers and passes the eight converters in the same order provideInstance uses.
   * A change to the constructor's parameter list must be made here, in provideInstance and in the
   * factory constructor.
   */
  public static CompositionConverter newCompositionConverter(
      CodeableConceptConverter codeableConceptConverter,
      ExtensionConverter extensionConverter,
      FhirResourceConverter fhirResourceConverter,
      IdentifierConverter identifierConverter,
      MetaConverter metaConverter,
      ReferenceConverter referenceConverter,
      SectionConverter sectionConverter,
      ServerFlagConverter serverFlagConverter) {
    return new CompositionConverter(
        codeableConceptConverter,
        extensionConverter,
        fhirResourceConverter,
        identifierConverter,
        metaConverter,
        referenceConverter,
        sectionConverter,
        serverFlagConverter);
  }
}
