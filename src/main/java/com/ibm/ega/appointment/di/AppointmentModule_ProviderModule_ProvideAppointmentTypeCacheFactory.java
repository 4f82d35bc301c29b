/*
 * Fetches the String-keyed Cache of AppointmentType items from AppointmentModule.ProviderModule.
 * The get(), provideInstance and proxy methods pass the module down a single path that ends with
 * provideAppointmentTypeCache and a null check.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory
    implements Factory<Cache<? super String, AppointmentType>> {
  /**
   * This is the module whose provideAppointmentTypeCache is invoked on each request. The factory
   * takes no other dependency.
   */
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AppointmentType> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, AppointmentType> provideInstance(
      AppointmentModule.ProviderModule module) {
    return proxyProvideAppointmentTypeCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory(module);
  }

  public static Cache<? super String, AppointmentType> proxyProvideAppointmentTypeCache(
      AppointmentModule.ProviderModule instance) {
    // If the module returns null, the call fails here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(
        instance.provideAppointmentTypeCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
