/*
 * Supplies UserProfileInteractor instances to Dagger from a UserProfileRepository provider. get()
 * forwards to provideInstance, which resolves the repository and calls the constructor, giving a
 * new interactor each time. newUserProfileInteractor skips the provider and uses a repository the
 * caller already has.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileInteractor_Factory implements Factory<UserProfileInteractor> {
  private final Provider<UserProfileRepository> repositoryProvider;

  public UserProfileInteractor_Factory(Provider<UserProfileRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public UserProfileInteractor get() {  
    return provideInstance(repositoryProvider);
  }

  public static UserProfileInteractor provideInstance(Provider<UserProfileRepository> repositoryProvider) {  
    // The repository is looked up anew on each call; this factory never holds a resolved instance.
    return new UserProfileInteractor(repositoryProvider.get());
  }

  public static UserProfileInteractor_Factory create(Provider<UserProfileRepository> repositoryProvider) {  
    return new UserProfileInteractor_Factory(repositoryProvider);
  }

  public static UserProfileInteractor newUserProfileInteractor(UserProfileRepository repository) {  
    return new UserProfileInteractor(repository);
  }
}
