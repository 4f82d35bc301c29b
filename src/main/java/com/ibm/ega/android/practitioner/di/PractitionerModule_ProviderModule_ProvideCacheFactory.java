/*
 * Supplies a Practitioner cache to the dependency graph by asking ProviderModule.provideCache for
 * it, passing in the function that turns a Practitioner into its String key. The key function is
 * pulled from its Provider only when get() runs, not when the factory is built. Nothing is stored
 * between calls, so each get() resolves the function again and makes a fresh call to the module.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerModule_ProviderModule_ProvideCacheFactory
        implements Factory<Cache<? super String, Practitioner>> {
    private final ProviderModule module;

    /**
     * Source of the function the cache uses to derive a String key from a Practitioner; the
     * wildcard lets a function over any supertype of Practitioner fit.
     */
    private final Provider<Function1<? super Practitioner, String>> identifierProvider;

    public PractitionerModule_ProviderModule_ProvideCacheFactory(
            ProviderModule module, Provider<Function1<? super Practitioner, String>> identifierProvider) {
        this.module = module;
        this.identifierProvider = identifierProvider;
    }

    @Override
    public Cache<? super String, Practitioner> get() {
        return provideInstance(module, identifierProvider);
    }

    public static Cache<? super String, Practitioner> provideInstance(
            ProviderModule module,
            Provider<Function1<? super Practitioner, String>> identifierProvider) {
        return proxyProvideCache(module, identifierProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideCacheFactory create(
            ProviderModule module, Provider<Function1<? super Practitioner, String>> identifierProvider) {
        return new PractitionerModule_ProviderModule_ProvideCacheFactory(
                module, identifierProvider);
    }

    /**
     * Static entry point that skips the Provider layer when the key function is already in hand; a
     * null from provideCache becomes a NullPointerException with the message below, so callers
     * never receive a null cache.
     */
    public static Cache<? super String, Practitioner> proxyProvideCache(
            ProviderModule instance, Function1<? super Practitioner, String> identifier) {
        return Preconditions.checkNotNull(
                instance.provideCache(identifier),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
