/*
 * Supplies OrganizationConverter instances for Dagger from five providers: addresses, codeable
 * concepts, contact points, identifiers and meta data. The IdentifierConverter and MetaConverter
 * types are the ones built by their own factories in this package. The create method only stores
 * the providers. When get is called, it resolves all five through provideInstance and constructs a
 * new OrganizationConverter. newOrganizationConverter does the same from existing instances.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationConverter_Factory implements Factory<OrganizationConverter> {
  /**
   * All five provider fields are kept unresolved and without null checks. A null provider is
   * accepted here and fails only at the first get call.
   */
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  public OrganizationConverter_Factory(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  /**
   * Each call resolves every provider again and returns a distinct OrganizationConverter. The
   * identifier and meta providers may in turn construct their own dependencies at that moment.
   */
  @Override
  public OrganizationConverter get() {
    return provideInstance(
        addressConverterProvider,
        codeableConceptConverterProvider,
        contactPointConverterProvider,
        identifierConverterProvider,
        metaConverterProvider);
  }

  /**
   * The providers are resolved left to right, matching the OrganizationConverter constructor:
   * address, codeable concept, contact point, identifier, then meta. If the identifier provider
   * throws, the meta provider is never called.
   */
  public static OrganizationConverter provideInstance(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new OrganizationConverter(
        addressConverterProvider.get(),
        codeableConceptConverterProvider.get(),
        contactPointConverterProvider.get(),
        identifierConverterProvider.get(),
        metaConverterProvider.get());
  }

  public static OrganizationConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new OrganizationConverter_Factory(
        addressConverterProvider,
        codeableConceptConverterProvider,
        contactPointConverterProvider,
        identifierConverterProvider,
        metaConverterProvider);
  }

  /**
   * Builds directly from five existing converters. This is useful where they were created by hand,
   * for example via newIdentifierConverter and newMetaConverter.
   */
  public static OrganizationConverter newOrganizationConverter(
      AddressConverter addressConverter,
      CodeableConceptConverter codeableConceptConverter,
      ContactPointConverter contactPointConverter,
      IdentifierConverter identifierConverter,
      MetaConverter metaConverter) {
    return new OrganizationConverter(
        addressConverter,
        codeableConceptConverter,
        contactPointConverter,
        identifierConverter,
        metaConverter);
  }
}
