/*
 * Builds PractitionerInteractor objects by pairing a repository with a Kotlin function that maps a
 * Practitioner to a String. The factory keeps the two providers handed to create and calls get on
 * them per request; newPractitionerInteractor skips the providers for callers that already hold
 * both values.
 */
package com.ibm.ega.android.practitioner.interactor;

import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerInteractor_Factory implements Factory<PractitionerInteractor> {
  private final Provider<PractitionerRepository> repositoryProvider;

  /**
   * The ? super bound lets a function written for Practitioner or any of its supertypes be used as
   * the identifier function.
   */
  private final Provider<Function1<? super Practitioner, String>> identifierProvider;

  public PractitionerInteractor_Factory(Provider<PractitionerRepository> repositoryProvider,
      Provider<Function1<? super Practitioner, String>> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public PractitionerInteractor get() {
    return provideInstance(repositoryProvider, identifierProvider);
  }

  public static PractitionerInteractor provideInstance(
      Provider<PractitionerRepository> repositoryProvider,
      Provider<Function1<? super Practitioner, String>> identifierProvider) {
    // Both providers are asked only here, repository first, so each get call resolves them anew
    // and receives whatever instance their bindings hand out.
    return new PractitionerInteractor(repositoryProvider.get(), identifierProvider.get());
  }

  public static PractitionerInteractor_Factory create(
      Provider<PractitionerRepository> repositoryProvider,
      Provider<Function1<? super Practitioner, String>> identifierProvider) {
    return new PractitionerInteractor_Factory(repositoryProvider, identifierProvider);
  }

  public static PractitionerInteractor newPractitionerInteractor(
      PractitionerRepository repository, Function1<? super Practitioner, String> identifier) {
    return new PractitionerInteractor(repository, identifier);
  }
}
