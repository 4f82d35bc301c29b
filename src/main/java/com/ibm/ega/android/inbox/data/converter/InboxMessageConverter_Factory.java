/*
 * Supplies InboxMessageConverter objects to Dagger. get() and provideInstance() take one
 * DocumentConverter from the held provider and wrap it in a new converter, so each call yields a
 * fresh InboxMessageConverter.
 */
package com.ibm.ega.android.inbox.data.converter;

import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxMessageConverter_Factory implements Factory<InboxMessageConverter> {
  private final Provider<DocumentConverter> documentConverterProvider;

  public InboxMessageConverter_Factory(Provider<DocumentConverter> documentConverterProvider) {
    this.documentConverterProvider = documentConverterProvider;
  }

  @Override
  public InboxMessageConverter get() {
    return provideInstance(documentConverterProvider);
  }

  public static InboxMessageConverter provideInstance(
      Provider<DocumentConverter> documentConverterProvider) {
    // Nothing is cached here. Whether repeated calls share one DocumentConverter depends only on
    // the provider passed to create().
    return new InboxMessageConverter(documentConverterProvider.get());
  }

  public static InboxMessageConverter_Factory create(Provider<DocumentConverter> documentConverterProvider) {
    return new InboxMessageConverter_Factory(documentConverterProvider);
  }

  public static InboxMessageConverter newInboxMessageConverter(DocumentConverter documentConverter) {
    return new InboxMessageConverter(documentConverter);
  }
}
