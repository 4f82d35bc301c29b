/*
 * Supplies the String-keyed Cache of AppointmentByProcedure items by calling
 * provideAppointmentByProcedureCache on a held AppointmentModule.ProviderModule. The get(),
 * provideInstance and proxy methods form a straight chain that has no other inputs and ends in a
 * null check.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory
    implements Factory<Cache<? super String, AppointmentByProcedure>> {
  /**
   * This is the module instance whose provide method runs on every get(). It is stored exactly as
   * passed in.
   */
  private final AppointmentModule.ProviderModule module;

  public AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory(
      AppointmentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AppointmentByProcedure> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, AppointmentByProcedure> provideInstance(
      AppointmentModule.ProviderModule module) {
    return proxyProvideAppointmentByProcedureCache(module);
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory create(
      AppointmentModule.ProviderModule module) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory(module);
  }

  public static Cache<? super String, AppointmentByProcedure> proxyProvideAppointmentByProcedureCache(
      AppointmentModule.ProviderModule instance) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // the message below, so the null never reaches the class being injected.
    return Preconditions.checkNotNull(
        instance.provideAppointmentByProcedureCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
