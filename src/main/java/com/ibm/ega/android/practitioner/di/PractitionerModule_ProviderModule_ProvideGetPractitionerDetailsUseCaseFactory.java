/*
 * Provides EgaGetPractitionerDetailsUseCase by handing a PractitionerDetailRepository to
 * ProviderModule.provideGetPractitionerDetailsUseCase. The call chain runs from get() to
 * provideInstance, which pulls the repository from its Provider. From there it goes to
 * proxyProvideGetPractitionerDetailsUseCase, which calls the module and rejects null. No result is
 * kept, so the repository is resolved and the module consulted again on every get().
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory
        implements Factory<EgaGetPractitionerDetailsUseCase> {
    private final ProviderModule module;

    /**
     * Held as a Provider rather than a repository, so creating this factory does not create the
     * repository; the scoping that Provider applies decides whether repeated get() calls share one
     * repository.
     */
    private final Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider;

    public PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory(
            ProviderModule module,
            Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
        this.module = module;
        this.practitionerDetailRepositoryProvider = practitionerDetailRepositoryProvider;
    }

    @Override
    public EgaGetPractitionerDetailsUseCase get() {
        return provideInstance(module, practitionerDetailRepositoryProvider);
    }

    public static EgaGetPractitionerDetailsUseCase provideInstance(
            ProviderModule module,
            Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
        // The repository is fetched here, once per get(), just before the module is called.
        return proxyProvideGetPractitionerDetailsUseCase(
                module, practitionerDetailRepositoryProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory
            create(
                    ProviderModule module,
                    Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
        return new PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory(
                module, practitionerDetailRepositoryProvider);
    }

    public static EgaGetPractitionerDetailsUseCase proxyProvideGetPractitionerDetailsUseCase(
            ProviderModule instance, PractitionerDetailRepository practitionerDetailRepository) {
        // A null use case from the module surfaces here as a NullPointerException with the message
        // below, never as a returned null.
        return Preconditions.checkNotNull(
                instance.provideGetPractitionerDetailsUseCase(practitionerDetailRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
