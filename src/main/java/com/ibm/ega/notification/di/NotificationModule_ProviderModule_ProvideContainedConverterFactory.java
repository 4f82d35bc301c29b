/*
 * Supplies a ContainedConverter to a Dagger graph by passing a CodeableConceptConverter into
 * NotificationModule.ProviderModule.provideContainedConverter. The constructor or static create
 * captures the module and the converter provider. get() then resolves the provider through
 * provideInstance and hands the converter to the proxy, which calls the module and refuses a null
 * result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.notification.data.converter.ContainedConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideContainedConverterFactory implements Factory<ContainedConverter> {
    private final NotificationModule.ProviderModule module;

    private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

    public NotificationModule_ProviderModule_ProvideContainedConverterFactory(
        NotificationModule.ProviderModule module,
        Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
        this.module = module;
        this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    }

    /**
     * Each call resolves the CodeableConceptConverter provider again and calls the module again.
     * Any sharing of converter instances comes from that provider or the module.
     */
    @Override
    public ContainedConverter get() {
        return provideInstance(module, codeableConceptConverterProvider);
    }

    public static ContainedConverter provideInstance(
            NotificationModule.ProviderModule module,
            Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
        return proxyProvideContainedConverter(module, codeableConceptConverterProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideContainedConverterFactory create(
            NotificationModule.ProviderModule module,
            Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
        return new NotificationModule_ProviderModule_ProvideContainedConverterFactory(module, codeableConceptConverterProvider);
    }

    /**
     * Callers holding an already resolved converter can call this directly, skipping the provider
     * lookup but keeping the null check, which throws NullPointerException with the message below.
     */
    public static ContainedConverter proxyProvideContainedConverter(
        NotificationModule.ProviderModule instance,
        CodeableConceptConverter codeableConceptConverter) {
        return Preconditions.checkNotNull(instance.provideContainedConverter(codeableConceptConverter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
