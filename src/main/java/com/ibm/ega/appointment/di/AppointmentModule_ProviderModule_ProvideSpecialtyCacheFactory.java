/*
 * Supplies the Cache of Specialty items, keyed by a supertype of String, from
 * AppointmentModule.ProviderModule's provideSpecialtyCache, which takes no other dependency. get
 * and provideInstance both end in proxyProvideSpecialtyCache. That method calls the module and
 * throws a NullPointerException with a fixed message if it returns null, so a consumer never
 * receives a null cache.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Specialty;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory
        implements Factory<Cache<? super String, Specialty>> {
    private final AppointmentModule.ProviderModule module;

    public AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory(
            AppointmentModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, Specialty> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, Specialty> provideInstance(AppointmentModule.ProviderModule module) {
        return proxyProvideSpecialtyCache(module);
    }

    public static AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory create(
            AppointmentModule.ProviderModule module) {
        return new AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory(module);
    }

    /**
     * Static entry point that takes the module directly, so a caller that holds a module can get
     * the cache without building this factory.
     */
    public static Cache<? super String, Specialty> proxyProvideSpecialtyCache(
            AppointmentModule.ProviderModule instance) {
        return Preconditions.checkNotNull(instance.provideSpecialtyCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
