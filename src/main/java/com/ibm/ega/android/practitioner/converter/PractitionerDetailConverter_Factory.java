/*
 * Supplies PractitionerDetailConverter objects through Dagger's Factory interface, drawing a
 * SurgeryDayConverter, an AddressConverter and a HumanNameConverter from three providers. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * hands the providers to provideInstance, which resolves each one and passes the three results in
 * position to a new converter. Every get call therefore builds a distinct converter.
 */
package com.ibm.ega.android.practitioner.converter;

import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailConverter_Factory implements Factory<PractitionerDetailConverter> {
  private final Provider<SurgeryDayConverter> surgeryDayConverterProvider;

  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<HumanNameConverter> humanNameConverterProvider;

  public PractitionerDetailConverter_Factory(
      Provider<SurgeryDayConverter> surgeryDayConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider) {
    this.surgeryDayConverterProvider = surgeryDayConverterProvider;
    this.addressConverterProvider = addressConverterProvider;
    this.humanNameConverterProvider = humanNameConverterProvider;
  }

  @Override
  public PractitionerDetailConverter get() {
    return provideInstance(surgeryDayConverterProvider, addressConverterProvider, humanNameConverterProvider);
  }

  public static PractitionerDetailConverter provideInstance(
      Provider<SurgeryDayConverter> surgeryDayConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider) {
    // The providers are resolved in argument order, surgery-day first, so if one throws, the
    // providers after it are never asked.
    return new PractitionerDetailConverter(surgeryDayConverterProvider.get(), addressConverterProvider.get(), humanNameConverterProvider.get());
  }

  public static PractitionerDetailConverter_Factory create(
      Provider<SurgeryDayConverter> surgeryDayConverterProvider,
      Provider<AddressConverter> addressConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider) {
    return new PractitionerDetailConverter_Factory(surgeryDayConverterProvider, addressConverterProvider, humanNameConverterProvider);
  }

  /**
   * Builds a converter from instances the caller already holds, skipping the providers entirely.
   */
  public static PractitionerDetailConverter newPractitionerDetailConverter(
      SurgeryDayConverter surgeryDayConverter, AddressConverter addressConverter,
      HumanNameConverter humanNameConverter) {
    return new PractitionerDetailConverter(surgeryDayConverter, addressConverter, humanNameConverter);
  }
}
