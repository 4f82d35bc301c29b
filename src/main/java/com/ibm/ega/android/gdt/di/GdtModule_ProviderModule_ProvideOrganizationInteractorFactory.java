/*
 * Provides the EgaOrganizationInteractor for injection from an OrganizationProvider, by way of the
 * ProviderModule's provideOrganizationInteractor. get resolves the OrganizationProvider and passes
 * it to the module through provideInstance and proxyProvideOrganizationInteractor. It returns the
 * interactor after a null check.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideOrganizationInteractorFactory implements Factory<EgaOrganizationInteractor> {
    private final GdtModule.ProviderModule module;

    /**
     * Holds a Provider of OrganizationProvider; calling get on it yields the OrganizationProvider
     * that the module receives.
     */
    private final Provider<OrganizationProvider> organizationProvider;

    public GdtModule_ProviderModule_ProvideOrganizationInteractorFactory(
            GdtModule.ProviderModule module,
            Provider<OrganizationProvider> organizationProvider) {
        this.module = module;
        this.organizationProvider = organizationProvider;
    }

    @Override
    public EgaOrganizationInteractor get() {
        return provideInstance(module, organizationProvider);
    }

    public static EgaOrganizationInteractor provideInstance(GdtModule.ProviderModule module,
                                                            Provider<OrganizationProvider> organizationProvider) {
        // Resolution happens here rather than in the constructor, so a failing
        // OrganizationProvider shows up only when an interactor is requested.
        return proxyProvideOrganizationInteractor(module, organizationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideOrganizationInteractorFactory create(
            GdtModule.ProviderModule module,
            Provider<OrganizationProvider> organizationProvider) {
        return new GdtModule_ProviderModule_ProvideOrganizationInteractorFactory(module,
                organizationProvider);
    }

    public static EgaOrganizationInteractor proxyProvideOrganizationInteractor(
            GdtModule.ProviderModule instance, OrganizationProvider organizationProvider) {
        // A null interactor throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideOrganizationInteractor(organizationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
