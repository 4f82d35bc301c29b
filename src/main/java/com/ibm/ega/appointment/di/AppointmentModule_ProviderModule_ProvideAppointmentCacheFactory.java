/*
 * Obtains the String-keyed Cache of Appointment objects from AppointmentModule.ProviderModule.
 * Each get() goes through provideInstance to the proxy method, which calls provideAppointmentCache
 * and rejects a null result.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Appointment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory
    implements Factory<Cache<? super String, Appointment>> {
  /**
   * This field is the only state the factory holds. The module decides whether each call returns
   * the same cache or a fresh one.
   */
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Appointment> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, Appointment> provideInstance(
      AppointmentModule.ProviderModule module) {
    return proxyProvideAppointmentCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory(module);
  }

  public static Cache<? super String, Appointment> proxyProvideAppointmentCache(
      AppointmentModule.ProviderModule instance) {
    // A null cache fails at this point with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideAppointmentCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
