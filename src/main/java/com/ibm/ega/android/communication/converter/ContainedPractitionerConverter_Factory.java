/*
 * Builds ContainedPractitionerConverter instances from five dependency converters, covering
 * addresses, contact points, identifiers, human names and qualification codes. The constructor or
 * create stores the providers without calling them. Each get() forwards them to provideInstance,
 * which takes one instance from every provider and constructs a new
 * ContainedPractitionerConverter. newContainedPractitionerConverter builds one from ready
 * instances.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainedPractitionerConverter_Factory implements Factory<ContainedPractitionerConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  /**
   * The five providers are held for the factory's lifetime and reused on every get().
   */
  public ContainedPractitionerConverter_Factory(Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.qualificationCodeConverterProvider = qualificationCodeConverterProvider;
  }

  @Override
  public ContainedPractitionerConverter get() {
    // Every call yields a new converter because provideInstance has no cache; sharing one instance
    // is up to the binding that uses this factory.
    return provideInstance(
        addressConverterProvider,
        contactPointConverterProvider,
        identifierConverterProvider,
        humanNameConverterProvider,
        qualificationCodeConverterProvider);
  }

  public static ContainedPractitionerConverter provideInstance(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider) {
    // Arguments are evaluated left to right, so the address provider is called first and the
    // qualification-code provider last. If one throws, the later providers are not called and
    // nothing is returned.
    return new ContainedPractitionerConverter(addressConverterProvider.get(), contactPointConverterProvider.get(), identifierConverterProvider.get(), humanNameConverterProvider.get(), qualificationCodeConverterProvider.get());
  }

  public static ContainedPractitionerConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider) {
    return new ContainedPractitionerConverter_Factory(addressConverterProvider, contactPointConverterProvider, identifierConverterProvider, humanNameConverterProvider, qualificationCodeConverterProvider);
  }

  /**
   * Parameter order mirrors the ContainedPractitionerConverter constructor. Passing instances here
   * bypasses any providers held by a factory.
   */
  public static ContainedPractitionerConverter newContainedPractitionerConverter(
      AddressConverter addressConverter, ContactPointConverter contactPointConverter,
      IdentifierConverter identifierConverter, HumanNameConverter humanNameConverter,
      QualificationCodeConverter qualificationCodeConverter) {
    return new ContainedPractitionerConverter(addressConverter, contactPointConverter, identifierConverter, humanNameConverter, qualificationCodeConverter);
  }
}
