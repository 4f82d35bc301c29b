/*
 * Assembles an EncounterConverter from twelve collaborating converters supplied as Dagger
 * providers. The constructor and create() only capture the providers, and get() delegates to
 * provideInstance. provideInstance resolves all twelve in a fixed order and passes them to the
 * EncounterConverter constructor, while newEncounterConverter does the same construction from
 * converters that are already resolved. Every argument list here is positional, so the fields, the
 * constructor, both static builders and the EncounterConverter constructor must keep one parameter
 * order.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncounterConverter_Factory implements Factory<EncounterConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<EncounterStatusConverter> encounterStatusConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  /**
   * ExtensionHospitalizationConverter_Factory in this package builds this converter from an
   * ExtensionConverter, the same type that extensionConverterProvider supplies directly. Whether
   * the two receive one shared ExtensionConverter depends on the bindings behind the two
   * providers.
   */
  private final Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider;

  private final Provider<FhirResourceConverter> fhirResourceConverterProvider;

  /**
   * HospitalizationConverter_Factory builds this converter around a CodeableConceptConverter,
   * which is also injected here directly through codeableConceptConverterProvider. As with the
   * extension converters, the bindings decide whether those are the same object.
   */
  private final Provider<HospitalizationConverter> hospitalizationConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * Declared through the generic interface rather than a concrete class, so any binding for
   * ModelConverter from MetaDTO to Meta satisfies it. Dagger matches the full parameterized type,
   * so changing either type argument here requires a matching binding.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<CodingConverter> codingConverterProvider;

  /**
   * Stores the providers without calling any of them, so creating the factory never constructs a
   * converter. A provider that throws or is null only fails on the first get().
   */
  public EncounterConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<EncounterStatusConverter> encounterStatusConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<HospitalizationConverter> hospitalizationConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<CodingConverter> codingConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.encounterStatusConverterProvider = encounterStatusConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.extensionHospitalizationConverterProvider = extensionHospitalizationConverterProvider;
    this.fhirResourceConverterProvider = fhirResourceConverterProvider;
    this.hospitalizationConverterProvider = hospitalizationConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public EncounterConverter get() {
    // Forwards the stored providers in constructor order, and every call yields a new
    // EncounterConverter.
    return provideInstance(
        codeableConceptConverterProvider,
        encounterStatusConverterProvider,
        extensionConverterProvider,
        extensionHospitalizationConverterProvider,
        fhirResourceConverterProvider,
        hospitalizationConverterProvider,
        identifierConverterProvider,
        metaConverterProvider,
        organizationConverterProvider,
        periodConverterProvider,
        practitionerConverterProvider,
        codingConverterProvider);
  }

  public static EncounterConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<EncounterStatusConverter> encounterStatusConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<HospitalizationConverter> hospitalizationConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<CodingConverter> codingConverterProvider) {
    // Java evaluates these arguments left to right, so each provider is resolved exactly once per
    // call, top to bottom, before the constructor runs. If, for example, the eighth provider
    // (meta) throws, the first seven have already been resolved, no converter is returned and the
    // exception propagates out of get().
    return new EncounterConverter(
        codeableConceptConverterProvider.get(),
        encounterStatusConverterProvider.get(),
        extensionConverterProvider.get(),
        extensionHospitalizationConverterProvider.get(),
        fhirResourceConverterProvider.get(),
        hospitalizationConverterProvider.get(),
        identifierConverterProvider.get(),
        metaConverterProvider.get(),
        organizationConverterProvider.get(),
        periodConverterProvider.get(),
        practitionerConverterProvider.get(),
        codingConverterProvider.get());
  }

  /**
   * Returns a new factory on every call. Unlike EncounterStatusConverter_Factory.create(), nothing
   * can be cached, because the result depends on the providers passed in.
   */
  public static EncounterConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<EncounterStatusConverter> encounterStatusConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<HospitalizationConverter> hospitalizationConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<CodingConverter> codingConverterProvider) {
    return new EncounterConverter_Factory(
        codeableConceptConverterProvider,
        encounterStatusConverterProvider,
        extensionConverterProvider,
        extensionHospitalizationConverterProvider,
        fhirResourceConverterProvider,
        hospitalizationConverterProvider,
        identifierConverterProvider,
        metaConverterProvider,
        organizationConverterProvider,
        periodConverterProvider,
        practitionerConverterProvider,
        codingConverterProvider);
  }

  /**
   * No Provider is involved here, so each converter passed in is used as is and stays shared with
   * anything else that holds it. The parameter order must still match the EncounterConverter
   * constructor.
   */
  public static EncounterConverter newEncounterConverter(
      CodeableConceptConverter codeableConceptConverter,
      EncounterStatusConverter encounterStatusConverter,
      ExtensionConverter extensionConverter,
      ExtensionHospitalizationConverter extensionHospitalizationConverter,
      FhirResourceConverter fhirResourceConverter,
      HospitalizationConverter hospitalizationConverter,
      IdentifierConverter identifierConverter,
      ModelConverter<MetaDTO, Meta> metaConverter,
      OrganizationConverter organizationConverter,
      PeriodConverter periodConverter,
      PractitionerConverter practitionerConverter,
      CodingConverter codingConverter) {
    return new EncounterConverter(
        codeableConceptConverter,
        encounterStatusConverter,
        extensionConverter,
        extensionHospitalizationConverter,
        fhirResourceConverter,
        hospitalizationConverter,
        identifierConverter,
        metaConverter,
        organizationConverter,
        periodConverter,
        practitionerConverter,
        codingConverter);
  }
}
