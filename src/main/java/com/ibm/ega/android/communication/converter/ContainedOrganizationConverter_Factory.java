/*
 * Builds ContainedOrganizationConverter instances from four dependency converters: codeable
 * concept, address, contact point and identifier. The constructor or create stores the four
 * providers. Each get() hands them to provideInstance, which resolves each provider once and
 * constructs a new converter per call. newContainedOrganizationConverter takes already-built
 * converters and involves no providers.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainedOrganizationConverter_Factory implements Factory<ContainedOrganizationConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * Keeps the providers unresolved, so the dependencies are created only when get() runs.
   */
  public ContainedOrganizationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.addressConverterProvider = addressConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
  }

  @Override
  public ContainedOrganizationConverter get() {
    return provideInstance(
        codeableConceptConverterProvider,
        addressConverterProvider,
        contactPointConverterProvider,
        identifierConverterProvider);
  }

  public static ContainedOrganizationConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider) {
    // Resolution order is codeable concept, address, contact point, identifier, matching the
    // constructor's parameters. If a provider throws, the providers after it are not called and no
    // converter is returned.
    return new ContainedOrganizationConverter(codeableConceptConverterProvider.get(), addressConverterProvider.get(), contactPointConverterProvider.get(), identifierConverterProvider.get());
  }

  public static ContainedOrganizationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider) {
    return new ContainedOrganizationConverter_Factory(codeableConceptConverterProvider, addressConverterProvider, contactPointConverterProvider, identifierConverterProvider);
  }

  /**
   * Constructs directly from the supplied instances; nothing here checks them for null.
   */
  public static ContainedOrganizationConverter newContainedOrganizationConverter(
      CodeableConceptConverter codeableConceptConverter, AddressConverter addressConverter,
      ContactPointConverter contactPointConverter, IdentifierConverter identifierConverter) {
    return new ContainedOrganizationConverter(codeableConceptConverter, addressConverter, contactPointConverter, identifierConverter);
  }
}
