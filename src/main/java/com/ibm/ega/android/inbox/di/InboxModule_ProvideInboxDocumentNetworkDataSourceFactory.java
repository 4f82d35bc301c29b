/*
 * Builds an InboxDocumentNetworkDataSource from five inputs: the communication provider, an output
 * directory File, the document and meta converters, and a base URL String. create() only stores
 * the module and the five providers. get() delegates to provideInstance(), which resolves each
 * provider once and passes the values to the module's provideInboxDocumentNetworkDataSource(). The
 * module's result is null-checked and returned without caching, so each get() repeats both the
 * resolution and the module call.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource;
import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class InboxModule_ProvideInboxDocumentNetworkDataSourceFactory implements Factory<InboxDocumentNetworkDataSource> {
  private final InboxModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Resolved on each get(). In the component this provider is not memoized, so the directory is
   * computed again whenever this factory runs.
   */
  private final Provider<File> documentOutputDirProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  /**
   * The base URL arrives as a plain String provider. In the component it is the inbox URL derived
   * from the inbox configuration, the same one the message network source receives.
   */
  private final Provider<String> baseUrlProvider;

  public InboxModule_ProvideInboxDocumentNetworkDataSourceFactory(InboxModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> documentOutputDirProvider, Provider<DocumentConverter> documentConverterProvider,
      Provider<MetaConverter> metaConverterProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentOutputDirProvider = documentOutputDirProvider;
    this.documentConverterProvider = documentConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public InboxDocumentNetworkDataSource get() {
    return provideInstance(module, communicationProvider, documentOutputDirProvider,
        documentConverterProvider, metaConverterProvider, baseUrlProvider);
  }

  public static InboxDocumentNetworkDataSource provideInstance(InboxModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> documentOutputDirProvider, Provider<DocumentConverter> documentConverterProvider,
      Provider<MetaConverter> metaConverterProvider, Provider<String> baseUrlProvider) {
    // Providers are read left to right, so the communication provider is resolved before the
    // directory. Each argument has a distinct type, so swapping two of them in this list would not
    // compile.
    return proxyProvideInboxDocumentNetworkDataSource(module, communicationProvider.get(), documentOutputDirProvider.get(), documentConverterProvider.get(), metaConverterProvider.get(), baseUrlProvider.get());
  }

  public static InboxModule_ProvideInboxDocumentNetworkDataSourceFactory create(InboxModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> documentOutputDirProvider, Provider<DocumentConverter> documentConverterProvider,
      Provider<MetaConverter> metaConverterProvider, Provider<String> baseUrlProvider) {
    return new InboxModule_ProvideInboxDocumentNetworkDataSourceFactory(module, communicationProvider, documentOutputDirProvider, documentConverterProvider, metaConverterProvider, baseUrlProvider);
  }

  public static InboxDocumentNetworkDataSource proxyProvideInboxDocumentNetworkDataSource(
      InboxModule instance, CommunicationProvider communicationProvider,
      File documentOutputDirectory, DocumentConverter documentConverter, MetaConverter metaConverter,
      String baseUrl) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInboxDocumentNetworkDataSource(communicationProvider, documentOutputDirectory, documentConverter, metaConverter, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
