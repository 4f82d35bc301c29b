/*
 * Supplies the BodyParser for QuestionnaireResponseResourceDTO to Dagger. The factory holds the
 * ProviderModule and a Provider of CommunicationProvider. Each get() resolves that Provider, calls
 * ProviderModule.provideQuestionnaireResponseResourceBodyParser with the result, and checks that
 * the returned parser is not null before handing it out.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory
    implements Factory<BodyParser<QuestionnaireResponseResourceDTO>> {
  /**
   * The module whose instance method builds the parser; it is used directly, not through a
   * Provider.
   */
  private final ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireResponseResourceDTO> get() {
    // Nothing is cached between calls: each get() repeats the resolve, build and null-check steps.
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<QuestionnaireResponseResourceDTO> provideInstance(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideQuestionnaireResponseResourceBodyParser(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory(
        module, communicationProvider);
  }

  public static BodyParser<QuestionnaireResponseResourceDTO> proxyProvideQuestionnaireResponseResourceBodyParser(
      ProviderModule instance, CommunicationProvider communicationProvider) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the failure surfaces at injection time rather than on first use of the parser.
    return Preconditions.checkNotNull(
        instance.provideQuestionnaireResponseResourceBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
