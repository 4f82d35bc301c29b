/*
 * Hands Dagger the converter that turns ErrorMessageDTO into ErrorMessage, taken straight from the
 * module's provideErrorMessageConverter. It takes no provider arguments, so the module is the only
 * state it holds.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory implements Factory<ModelConverter<ErrorMessageDTO, ErrorMessage>> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<ErrorMessageDTO, ErrorMessage> get() {
    return provideInstance(module);
  }

  /**
   * Takes only the module because the converter needs no injected inputs. Each call still invokes
   * the module method again rather than reusing an earlier converter.
   */
  public static ModelConverter<ErrorMessageDTO, ErrorMessage> provideInstance(
      CommunicationModule.ProviderModule module) {
    return proxyProvideErrorMessageConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory(module);
  }

  public static ModelConverter<ErrorMessageDTO, ErrorMessage> proxyProvideErrorMessageConverter(
      CommunicationModule.ProviderModule instance) {
    // A null converter is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideErrorMessageConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
