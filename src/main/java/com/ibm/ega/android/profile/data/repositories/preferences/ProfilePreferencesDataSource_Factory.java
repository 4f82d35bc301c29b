/*
 * Supplies ProfilePreferencesDataSource instances to Dagger from an Android Context provider and a
 * LocalUser provider. provideInstance resolves both and passes them to the constructor, so each
 * get() yields a new data source. create() keeps the providers unresolved, and
 * newProfilePreferencesDataSource accepts already resolved values.
 */
package com.ibm.ega.android.profile.data.repositories.preferences;

import android.content.Context;

import com.ibm.ega.android.communication.LocalUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePreferencesDataSource_Factory implements Factory<ProfilePreferencesDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalUser> localUserProvider;

  public ProfilePreferencesDataSource_Factory(Provider<Context> contextProvider,
      Provider<LocalUser> localUserProvider) {
    this.contextProvider = contextProvider;
    this.localUserProvider = localUserProvider;
  }

  @Override
  public ProfilePreferencesDataSource get() {
    return provideInstance(contextProvider, localUserProvider);
  }

  public static ProfilePreferencesDataSource provideInstance(Provider<Context> contextProvider,
      Provider<LocalUser> localUserProvider) {
    // Arguments are evaluated left to right, so the Context is resolved before the LocalUser on
    // every call.
    return new ProfilePreferencesDataSource(contextProvider.get(), localUserProvider.get());
  }

  public static ProfilePreferencesDataSource_Factory create(Provider<Context> contextProvider,
      Provider<LocalUser> localUserProvider) {
    return new ProfilePreferencesDataSource_Factory(contextProvider, localUserProvider);
  }

  public static ProfilePreferencesDataSource newProfilePreferencesDataSource(Context context,
      LocalUser localUser) {
    return new ProfilePreferencesDataSource(context, localUser);
  }
}
