/*
 * Wires up EgaGetPractitionersWithOrganizationsUseCase from three dependencies: the practitioner
 * interactor, an OrganizationProvider and a String URI reference prefix. get() hands the module
 * and providers to provideInstance, which resolves each one. It then calls the module's
 * providesGetPractitionersWithOrganizationsUseCase through the proxy method. This class adds only
 * provider resolution and a null check around that call.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory implements Factory<EgaGetPractitionersWithOrganizationsUseCase> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  /**
   * Despite its name, this is a Provider of OrganizationProvider. Calling get() on it yields the
   * OrganizationProvider passed on to the module.
   */
  private final Provider<OrganizationProvider> organizationProvider;

  /**
   * Yields the String passed as uriReferencePrefix. This factory does not inspect or alter it.
   */
  private final Provider<String> uriReferencePrefixProvider;

  public PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory(
      PractitionerModule.ProviderModule module,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.module = module;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.organizationProvider = organizationProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  @Override
  public EgaGetPractitionersWithOrganizationsUseCase get() {
    return provideInstance(module, practitionerInteractorProvider, organizationProvider, uriReferencePrefixProvider);
  }

  /**
   * Dependencies are resolved in argument order: interactor, organization provider, then prefix.
   * An exception from any provider stops the sequence before the module is called, and nothing is
   * cached between calls.
   */
  public static EgaGetPractitionersWithOrganizationsUseCase provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<String> uriReferencePrefixProvider) {
    return proxyProvidesGetPractitionersWithOrganizationsUseCase(module, practitionerInteractorProvider.get(), organizationProvider.get(), uriReferencePrefixProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory create(
      PractitionerModule.ProviderModule module,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<String> uriReferencePrefixProvider) {
    return new PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory(module, practitionerInteractorProvider, organizationProvider, uriReferencePrefixProvider);
  }

  /**
   * A null use case from the module makes checkNotNull throw a NullPointerException with the
   * message below instead of returning null.
   */
  public static EgaGetPractitionersWithOrganizationsUseCase proxyProvidesGetPractitionersWithOrganizationsUseCase(
      PractitionerModule.ProviderModule instance,
      EgaPractitionerInteractor practitionerInteractor,
      OrganizationProvider organizationProvider, String uriReferencePrefix) {
    return Preconditions.checkNotNull(instance.providesGetPractitionersWithOrganizationsUseCase(practitionerInteractor, organizationProvider, uriReferencePrefix), "Cannot return null from a non-@Nullable @Provides method");
  }
}
