/*
 * Constructs GdtRegistrationUseCase from four dependencies, each held behind its own provider: a
 * GDT profile interactor, a practitioner interactor, an organization interactor and a String URI
 * reference prefix. get() defers to provideInstance, which resolves all four providers at that
 * moment and passes the results in constructor order. create wraps the providers into a factory
 * without resolving any of them. newGdtRegistrationUseCase builds the use case from values already
 * at hand.
 */
package com.ibm.ega.android.gdt.usecase;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtRegistrationUseCase_Factory implements Factory<GdtRegistrationUseCase> {
  private final Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  /**
   * A plain String provider; whatever it returns is passed unchanged as the fourth constructor
   * argument.
   */
  private final Provider<String> uriReferencePrefixProvider;

  public GdtRegistrationUseCase_Factory(
      Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.gdtProfileInteractorProvider = gdtProfileInteractorProvider;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.organizationInteractorProvider = organizationInteractorProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  @Override
  public GdtRegistrationUseCase get() {
    // A new use case is built on every call; nothing is stored between calls.
    return provideInstance(gdtProfileInteractorProvider, practitionerInteractorProvider, organizationInteractorProvider, uriReferencePrefixProvider);
  }

  public static GdtRegistrationUseCase provideInstance(
      Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> uriReferencePrefixProvider) {
    // Java evaluates the arguments left to right, so the providers are called in this order. The
    // values must match the constructor's parameter order: profile interactor, practitioner
    // interactor, organization interactor, then prefix.
    return new GdtRegistrationUseCase(gdtProfileInteractorProvider.get(), practitionerInteractorProvider.get(), organizationInteractorProvider.get(), uriReferencePrefixProvider.get());
  }

  public static GdtRegistrationUseCase_Factory create(
      Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> uriReferencePrefixProvider) {
    return new GdtRegistrationUseCase_Factory(gdtProfileInteractorProvider, practitionerInteractorProvider, organizationInteractorProvider, uriReferencePrefixProvider);
  }

  public static GdtRegistrationUseCase newGdtRegistrationUseCase(
      EgaGdtProfileInteractor gdtProfileInteractor,
      EgaPractitionerInteractor practitionerInteractor,
      EgaOrganizationInteractor organizationInteractor,
      String uriReferencePrefix) {
    // The arguments are forwarded unchanged, and this factory does not check any of them for null.
    return new GdtRegistrationUseCase(gdtProfileInteractor, practitionerInteractor, organizationInteractor, uriReferencePrefix);
  }
}
