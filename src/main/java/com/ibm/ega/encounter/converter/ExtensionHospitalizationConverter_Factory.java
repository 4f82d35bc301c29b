/*
 * Builds ExtensionHospitalizationConverter objects that depend on one ExtensionConverter. The
 * provider is stored by the constructor or create(), resolved inside provideInstance on each
 * get(), and the result is passed to the converter's constructor.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.ExtensionConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionHospitalizationConverter_Factory
    implements Factory<ExtensionHospitalizationConverter> {
  private final Provider<ExtensionConverter> extensionConverterProvider;

  public ExtensionHospitalizationConverter_Factory(
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public ExtensionHospitalizationConverter get() {
    return provideInstance(extensionConverterProvider);
  }

  public static ExtensionHospitalizationConverter provideInstance(
      Provider<ExtensionConverter> extensionConverterProvider) {
    // Each call makes a new converter. Whether it shares its ExtensionConverter with other users,
    // such as the one EncounterConverter_Factory receives separately, is decided by the binding
    // behind the provider.
    return new ExtensionHospitalizationConverter(extensionConverterProvider.get());
  }

  public static ExtensionHospitalizationConverter_Factory create(
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new ExtensionHospitalizationConverter_Factory(extensionConverterProvider);
  }

  public static ExtensionHospitalizationConverter newExtensionHospitalizationConverter(
      ExtensionConverter extensionConverter) {
    return new ExtensionHospitalizationConverter(extensionConverter);
  }
}
