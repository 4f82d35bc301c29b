/*
 * Supplies UserProfileConverter instances to Dagger, each built from an ExtendedCoreDataConverter
 * and a CoreDataConverter. get() forwards to provideInstance, which resolves the extended
 * converter first and the core converter second and then calls the constructor. create wires the
 * factory, and newUserProfileConverter constructs a converter from values the caller already
 * holds. Because this factory caches nothing, each get() call builds a separate
 * UserProfileConverter.
 */
package com.ibm.ega.android.profile.model.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileConverter_Factory implements Factory<UserProfileConverter> {
  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  private final Provider<CoreDataConverter> coreDataConverterProvider;

  public UserProfileConverter_Factory(
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider, Provider<CoreDataConverter> coreDataConverterProvider) {  
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
    this.coreDataConverterProvider = coreDataConverterProvider;
  }

  @Override 
  public UserProfileConverter get() {  
    return provideInstance(extendedCoreDataConverterProvider, coreDataConverterProvider);
  }

  public static UserProfileConverter provideInstance(
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider, Provider<CoreDataConverter> coreDataConverterProvider) {  
    // Arguments follow the constructor's order: the extended converter first, then the core
    // converter. Their types differ, so a swapped order would not compile.
    return new UserProfileConverter(extendedCoreDataConverterProvider.get(), coreDataConverterProvider.get());
  }

  public static UserProfileConverter_Factory create(
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider, Provider<CoreDataConverter> coreDataConverterProvider) {  
    return new UserProfileConverter_Factory(extendedCoreDataConverterProvider, coreDataConverterProvider);
  }

  public static UserProfileConverter newUserProfileConverter(
      ExtendedCoreDataConverter extendedCoreDataConverter, CoreDataConverter coreDataConverter) {  
    return new UserProfileConverter(extendedCoreDataConverter, coreDataConverter);
  }
}
