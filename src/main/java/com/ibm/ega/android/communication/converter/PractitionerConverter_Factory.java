/*
 * Builds PractitionerConverter objects for Dagger from seven dependencies: address, contact point,
 * human name, identifier, meta, qualification code and extension converters. Each one comes from
 * its own provider field. get() forwards to the static provideInstance, which asks every provider
 * once and passes the results to the constructor in that fixed order. create() only stores
 * providers and resolves nothing until get() runs. newPractitionerConverter accepts ready-made
 * objects and never touches a provider.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerConverter_Factory implements Factory<PractitionerConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * The meta dependency is typed as the generic ModelConverter interface for MetaDTO to Meta and
   * not as a concrete class, so whatever implementation the graph binds for that pair is accepted.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  /**
   * The qualification code converter is itself built by QualificationCodeConverter_Factory, so a
   * practitioner build can set off that factory's own provider lookup.
   */
  private final Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  public PractitionerConverter_Factory(Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.qualificationCodeConverterProvider = qualificationCodeConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public PractitionerConverter get() {
    // Each call produces a new PractitionerConverter. Nothing is cached in this factory, so any
    // reuse of the seven dependencies depends entirely on the providers.
    return provideInstance(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, metaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider);
  }

  public static PractitionerConverter provideInstance(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    // Arguments are evaluated left to right, so the providers are queried in the order address,
    // contact point, name, identifier, meta, qualification code, extension, once each per build.
    // The seven parameter types all differ, so putting them in the wrong position fails to compile
    // instead of silently swapping converters.
    return new PractitionerConverter(
        addressConverterProvider.get(), 
        contactPointConverterProvider.get(), 
        humanNameConverterProvider.get(), 
        identifierConverterProvider.get(), 
        metaConverterProvider.get(), 
        qualificationCodeConverterProvider.get(), 
        extensionConverterProvider.get());
  }

  public static PractitionerConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    // Providers are stored as given and none is called here. An unsatisfiable provider therefore
    // only shows up on the first get().
    return new PractitionerConverter_Factory(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, metaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider);
  }

  public static PractitionerConverter newPractitionerConverter(AddressConverter addressConverter,
      ContactPointConverter contactPointConverter, HumanNameConverter humanNameConverter,
      IdentifierConverter identifierConverter,
      ModelConverter<MetaDTO, Meta> metaConverter,
      QualificationCodeConverter qualificationCodeConverter,
      ExtensionConverter extensionConverter) {
    // This path bypasses all providers, so the caller is responsible for supplying all seven
    // converters.
    return new PractitionerConverter(addressConverter, contactPointConverter, humanNameConverter, identifierConverter, metaConverter, qualificationCodeConverter, extensionConverter);
  }
}
