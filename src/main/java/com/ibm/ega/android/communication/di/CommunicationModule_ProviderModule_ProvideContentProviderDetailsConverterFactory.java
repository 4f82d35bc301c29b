/*
 * Supplies the ModelConverter from ContentProviderDetailsDTO to ContentProviderDetails by calling
 * the module's provideContentProviderDetailsConverter, which takes no arguments. The factory holds
 * only the module, and each get() calls that method once and rejects null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.ContentProviderDetails;
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no Provider fields because the module method needs no inputs. The constructor and create
 * take only the module.
 */
public final class CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory implements Factory<ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails>> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> get() {
    return provideInstance(module);
  }

  /**
   * Static entry matching the other factories here. It forwards the module, with nothing to
   * resolve.
   */
  public static ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> provideInstance(
      CommunicationModule.ProviderModule module) {
    return proxyProvideContentProviderDetailsConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory(module);
  }

  public static ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> proxyProvideContentProviderDetailsConverter(
      CommunicationModule.ProviderModule instance) {
    // A null converter from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContentProviderDetailsConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
