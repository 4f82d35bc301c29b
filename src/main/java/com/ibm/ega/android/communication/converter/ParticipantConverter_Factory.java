/*
 * Supplies ParticipantConverter instances for Dagger, each one built around a
 * PractitionerConverter. The create method stores the PractitionerConverter provider. Each get
 * call resolves it through provideInstance and constructs a new ParticipantConverter.
 * newParticipantConverter accepts a PractitionerConverter the caller already holds, with no
 * provider involved.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantConverter_Factory implements Factory<ParticipantConverter> {
  private final Provider<PractitionerConverter> practitionerConverterProvider;

  public ParticipantConverter_Factory(
      Provider<PractitionerConverter> practitionerConverterProvider) {
    this.practitionerConverterProvider = practitionerConverterProvider;
  }

  @Override
  public ParticipantConverter get() {
    return provideInstance(practitionerConverterProvider);
  }

  public static ParticipantConverter provideInstance(
      Provider<PractitionerConverter> practitionerConverterProvider) {
    return new ParticipantConverter(practitionerConverterProvider.get());
  }

  public static ParticipantConverter_Factory create(
      Provider<PractitionerConverter> practitionerConverterProvider) {
    return new ParticipantConverter_Factory(practitionerConverterProvider);
  }

  public static ParticipantConverter newParticipantConverter(
      PractitionerConverter practitionerConverter) {
    return new ParticipantConverter(practitionerConverter);
  }
}
