/*
 * Builds SuggestionInterator objects for Dagger, each holding the SuggestionRepository taken from
 * the stored provider.
 */
package com.ibm.ega.condition.suggestion.interactor;

import com.ibm.ega.condition.suggestion.data.SuggestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionInterator_Factory implements Factory<SuggestionInterator> {
  private final Provider<SuggestionRepository> repositoryProvider;

  public SuggestionInterator_Factory(Provider<SuggestionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuggestionInterator get() {
    // Delegates to the static path so that the Dagger lookup and direct static use build the
    // object the same way; each call yields a new instance.
    return provideInstance(repositoryProvider);
  }

  public static SuggestionInterator provideInstance(Provider<SuggestionRepository> repositoryProvider) {
    return new SuggestionInterator(repositoryProvider.get());
  }

  public static SuggestionInterator_Factory create(Provider<SuggestionRepository> repositoryProvider) {
    return new SuggestionInterator_Factory(repositoryProvider);
  }

  /**
   * Skips providers entirely, because the caller supplies the repository already resolved.
   */
  public static SuggestionInterator newSuggestionInterator(SuggestionRepository repository) {
    return new SuggestionInterator(repository);
  }
}
