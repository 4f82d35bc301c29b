/*
 * Supplies the BodyParser for QuestionnaireDTO for Dagger, obtained from
 * ProviderModule.provideQuestionnaireBodyParser using a CommunicationProvider. The
 * CommunicationProvider is held as a Provider and resolved only inside provideInstance. The parser
 * is therefore built when get() is called, not when the factory is created through the constructor
 * or create(). A null parser from the module ends in a NullPointerException.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory
    implements Factory<BodyParser<QuestionnaireDTO>> {
  private final ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireDTO> get() {
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<QuestionnaireDTO> provideInstance(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // Resolves the CommunicationProvider once per call; if that Provider throws, the module method
    // is never reached.
    return proxyProvideQuestionnaireBodyParser(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory(
        module, communicationProvider);
  }

  public static BodyParser<QuestionnaireDTO> proxyProvideQuestionnaireBodyParser(
      ProviderModule instance, CommunicationProvider communicationProvider) {
    // The message names the rule being enforced: the module method is not marked @Nullable, so a
    // null return is treated as an error.
    return Preconditions.checkNotNull(
        instance.provideQuestionnaireBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
