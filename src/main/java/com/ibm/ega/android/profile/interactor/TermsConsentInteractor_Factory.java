/*
 * Supplies TermsConsentInteractor instances to Dagger, each constructed around a
 * UserProfileRepository resolved from the stored provider on every get() call. create builds the
 * factory for wiring, and newTermsConsentInteractor constructs an interactor from a repository the
 * caller supplies.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsConsentInteractor_Factory implements Factory<TermsConsentInteractor> {
  private final Provider<UserProfileRepository> repositoryProvider;

  public TermsConsentInteractor_Factory(Provider<UserProfileRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public TermsConsentInteractor get() {  
    return provideInstance(repositoryProvider);
  }

  public static TermsConsentInteractor provideInstance(Provider<UserProfileRepository> repositoryProvider) {  
    // Depends on the same UserProfileRepository type as UserProfileInteractor, so the two
    // interactors share a repository only when that provider returns the same instance.
    return new TermsConsentInteractor(repositoryProvider.get());
  }

  public static TermsConsentInteractor_Factory create(Provider<UserProfileRepository> repositoryProvider) {  
    return new TermsConsentInteractor_Factory(repositoryProvider);
  }

  public static TermsConsentInteractor newTermsConsentInteractor(UserProfileRepository repository) {  
    return new TermsConsentInteractor(repository);
  }
}
