/*
 * Supplies the GDT profile cache for dependency injection by asking the ProviderModule's
 * provideGdtProfileCache method and rejecting a null result. get forwards to the static
 * provideInstance, which forwards to proxyProvideGdtProfileCache, so every path ends in that one
 * null-checked module call.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.gdt.models.item.GdtProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GdtModule_ProviderModule_ProvideGdtProfileCacheFactory implements Factory<Cache<? super String, GdtProfile>> {
    private final GdtModule.ProviderModule module;

    public GdtModule_ProviderModule_ProvideGdtProfileCacheFactory(GdtModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, GdtProfile> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, GdtProfile> provideInstance(GdtModule.ProviderModule module) {
        return proxyProvideGdtProfileCache(module);
    }

    public static GdtModule_ProviderModule_ProvideGdtProfileCacheFactory create(
            GdtModule.ProviderModule module) {
        return new GdtModule_ProviderModule_ProvideGdtProfileCacheFactory(module);
    }

    public static Cache<? super String, GdtProfile> proxyProvideGdtProfileCache(
            GdtModule.ProviderModule instance) {
        // Nothing is stored here, so each get call asks the module again. A null return throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideGdtProfileCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
