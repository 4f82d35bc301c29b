/*
 * Supplies AppointmentTypeRepository instances by resolving a String-keyed AppointmentType cache
 * and an AppointmentTypeNetworkDataSource, then calling the repository constructor with them. The
 * get() method feeds the stored providers to provideInstance. The create() method captures
 * providers without calling them. The newAppointmentTypeRepository method accepts objects that are
 * already resolved.
 */
package com.ibm.ega.appointment.data.repositories.type;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentTypeRepository_Factory implements Factory<AppointmentTypeRepository> {
  /**
   * Because of `? super String`, a cache keyed by Object or by CharSequence satisfies this binding
   * as well as one keyed by String.
   */
  private final Provider<Cache<? super String, AppointmentType>> cacheProvider;

  private final Provider<AppointmentTypeNetworkDataSource> networkProvider;

  public AppointmentTypeRepository_Factory(
      Provider<Cache<? super String, AppointmentType>> cacheProvider,
      Provider<AppointmentTypeNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AppointmentTypeRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static AppointmentTypeRepository provideInstance(
      Provider<Cache<? super String, AppointmentType>> cacheProvider,
      Provider<AppointmentTypeNetworkDataSource> networkProvider) {
    // Both providers are queried on each invocation, cache first. The repository is never reused,
    // so any sharing comes from how the providers themselves are bound.
    return new AppointmentTypeRepository(cacheProvider.get(), networkProvider.get());
  }

  public static AppointmentTypeRepository_Factory create(
      Provider<Cache<? super String, AppointmentType>> cacheProvider,
      Provider<AppointmentTypeNetworkDataSource> networkProvider) {
    return new AppointmentTypeRepository_Factory(cacheProvider, networkProvider);
  }

  public static AppointmentTypeRepository newAppointmentTypeRepository(
      Cache<? super String, AppointmentType> cache, AppointmentTypeNetworkDataSource network) {
    // No provider is consulted here and no argument is checked for null before the constructor
    // receives it.
    return new AppointmentTypeRepository(cache, network);
  }
}
