/*
 * Builds the GDT profile interactor for injection. It first resolves a GdtProfileRepository from
 * its provider and then passes it to the ProviderModule's provideGdtProfileInteractor. Control
 * runs from get to provideInstance to proxyProvideGdtProfileInteractor; create and the constructor
 * only store the module and the repository provider.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory implements Factory<EgaGdtProfileInteractor> {
    private final GdtModule.ProviderModule module;

    /**
     * This provider is resolved lazily: get is called on it only when an interactor is requested,
     * not when the factory is built.
     */
    private final Provider<GdtProfileRepository> gdtRepositoryProvider;

    public GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory(
            GdtModule.ProviderModule module, Provider<GdtProfileRepository> gdtRepositoryProvider) {
        this.module = module;
        this.gdtRepositoryProvider = gdtRepositoryProvider;
    }

    @Override
    public EgaGdtProfileInteractor get() {
        return provideInstance(module, gdtRepositoryProvider);
    }

    public static EgaGdtProfileInteractor provideInstance(GdtModule.ProviderModule module,
                                                          Provider<GdtProfileRepository> gdtRepositoryProvider) {
        return proxyProvideGdtProfileInteractor(module, gdtRepositoryProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory create(
            GdtModule.ProviderModule module, Provider<GdtProfileRepository> gdtRepositoryProvider) {
        return new GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory(module, gdtRepositoryProvider);
    }

    public static EgaGdtProfileInteractor proxyProvideGdtProfileInteractor(
            GdtModule.ProviderModule instance, GdtProfileRepository gdtRepository) {
        // A null interactor from the module throws NullPointerException here instead of being
        // handed to dependents.
        return Preconditions.checkNotNull(instance.provideGdtProfileInteractor(gdtRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
