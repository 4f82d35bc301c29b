/*
 * Supplies the BodyParser for QuestionnaireProgressDTO for Dagger through
 * ProviderModule.provideQuestionnaireProgressBodyParser, which needs a CommunicationProvider.
 * get() passes the stored module and Provider to provideInstance, which resolves the
 * CommunicationProvider and hands it to the proxy method. The proxy calls the module and rejects a
 * null result.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory
    implements Factory<BodyParser<QuestionnaireProgressDTO>> {
  private final ProviderModule module;

  /**
   * Kept unresolved so that creating this factory does not require a CommunicationProvider to
   * exist yet; it is queried once for each get().
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireProgressDTO> get() {
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<QuestionnaireProgressDTO> provideInstance(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideQuestionnaireProgressBodyParser(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory(
        module, communicationProvider);
  }

  /**
   * Accepts a resolved CommunicationProvider, letting callers that already hold one skip the
   * Provider step; a null parser from the module still throws NullPointerException.
   */
  public static BodyParser<QuestionnaireProgressDTO> proxyProvideQuestionnaireProgressBodyParser(
      ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideQuestionnaireProgressBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
