/*
 * Supplies ImmunizationGroupCodeDataSourceTransformer objects from an ImmunizationGroupConverter
 * provider. get() routes through provideInstance, which reads the provider at call time and wraps
 * its value in a new transformer. create builds the factory, and
 * newImmunizationGroupCodeDataSourceTransformer takes a converter directly.
 */
package com.ibm.ega.immunization.data.repositories.groupcode;

import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupCodeDataSourceTransformer_Factory implements Factory<ImmunizationGroupCodeDataSourceTransformer> {
  private final Provider<ImmunizationGroupConverter> converterProvider;

  public ImmunizationGroupCodeDataSourceTransformer_Factory(
      Provider<ImmunizationGroupConverter> converterProvider) {
    // Only the provider is stored, so the converter is looked up lazily.
    this.converterProvider = converterProvider;
  }

  @Override
  public ImmunizationGroupCodeDataSourceTransformer get() {
    return provideInstance(converterProvider);
  }

  public static ImmunizationGroupCodeDataSourceTransformer provideInstance(
      Provider<ImmunizationGroupConverter> converterProvider) {
    // A fresh transformer is built on each call, sharing whatever converter the provider hands
    // back.
    return new ImmunizationGroupCodeDataSourceTransformer(converterProvider.get());
  }

  public static ImmunizationGroupCodeDataSourceTransformer_Factory create(
      Provider<ImmunizationGroupConverter> converterProvider) {
    return new ImmunizationGroupCodeDataSourceTransformer_Factory(converterProvider);
  }

  public static ImmunizationGroupCodeDataSourceTransformer newImmunizationGroupCodeDataSourceTransformer(
      ImmunizationGroupConverter converter) {
    return new ImmunizationGroupCodeDataSourceTransformer(converter);
  }
}
