/*
 * Supplies GetOrGenerateKeyUseCase instances to Dagger, each built around an
 * EncryptionKeysRepository taken from the stored provider. get() forwards to the static
 * provideInstance, which resolves the provider and constructs a new use case. create builds the
 * factory, and newGetOrGenerateKeyUseCase constructs a use case without any provider.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOrGenerateKeyUseCase_Factory implements Factory<GetOrGenerateKeyUseCase> {
  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  public GetOrGenerateKeyUseCase_Factory(Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  @Override 
  public GetOrGenerateKeyUseCase get() {  
    return provideInstance(encryptionKeysRepositoryProvider);
  }

  public static GetOrGenerateKeyUseCase provideInstance(Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    // A provider lookup happens on every call, and the result is not kept by this factory.
    return new GetOrGenerateKeyUseCase(encryptionKeysRepositoryProvider.get());
  }

  public static GetOrGenerateKeyUseCase_Factory create(Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    return new GetOrGenerateKeyUseCase_Factory(encryptionKeysRepositoryProvider);
  }

  public static GetOrGenerateKeyUseCase newGetOrGenerateKeyUseCase(EncryptionKeysRepository repository) {  
    // Takes the repository directly, so the caller controls which repository instance is used.
    return new GetOrGenerateKeyUseCase(repository);
  }
}
