/*
 * Builds ReactionConverter objects for Dagger with a CodeableConceptConverter as their only
 * dependency. get() forwards to provideInstance, which resolves the provider on every call.
 * create() stores the provider without calling it, and newReactionConverter takes a ready
 * converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionConverter_Factory implements Factory<ReactionConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  public ReactionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ReactionConverter get() {
    return provideInstance(codeableConceptConverterProvider);
  }

  public static ReactionConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    // Every call returns a new ReactionConverter. Any reuse of the codeable concept converter
    // comes only from the provider.
    return new ReactionConverter(codeableConceptConverterProvider.get());
  }

  public static ReactionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new ReactionConverter_Factory(codeableConceptConverterProvider);
  }

  public static ReactionConverter newReactionConverter(
      CodeableConceptConverter codeableConceptConverter) {
    return new ReactionConverter(codeableConceptConverter);
  }
}
