/*
 * Supplies PractitionerDetailRepository objects through Dagger's Factory interface from three
 * providers: a PractitionerDetailNetworkDataSource, a PractitionerDetailModelTransformer and a
 * cache from String keys to PractitionerDetail. The constructor and create only store them. get
 * passes them to provideInstance, which resolves each at call time and constructs a new
 * repository. With PractitionerDetailModelTransformer_Factory as the transformer provider, each
 * repository would receive its own transformer.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailRepository_Factory implements Factory<PractitionerDetailRepository> {
  private final Provider<PractitionerDetailNetworkDataSource> networkProvider;

  private final Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider;

  /**
   * The ? super String bound admits caches keyed by String or by a wider type such as Object.
   */
  private final Provider<Cache<? super String, PractitionerDetail>> cacheProvider;

  public PractitionerDetailRepository_Factory(
      Provider<PractitionerDetailNetworkDataSource> networkProvider,
      Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider,
      Provider<Cache<? super String, PractitionerDetail>> cacheProvider) {
    this.networkProvider = networkProvider;
    this.practitionerDetailModelTransformerProvider = practitionerDetailModelTransformerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PractitionerDetailRepository get() {
    return provideInstance(networkProvider, practitionerDetailModelTransformerProvider, cacheProvider);
  }

  public static PractitionerDetailRepository provideInstance(
      Provider<PractitionerDetailNetworkDataSource> networkProvider,
      Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider,
      Provider<Cache<? super String, PractitionerDetail>> cacheProvider) {
    // Resolution and argument order is network, transformer, cache, matching this constructor.
    // PractitionerRepository takes the cache first, so take care when copying calls between the
    // two.
    return new PractitionerDetailRepository(networkProvider.get(), practitionerDetailModelTransformerProvider.get(), cacheProvider.get());
  }

  public static PractitionerDetailRepository_Factory create(
      Provider<PractitionerDetailNetworkDataSource> networkProvider,
      Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider,
      Provider<Cache<? super String, PractitionerDetail>> cacheProvider) {
    return new PractitionerDetailRepository_Factory(networkProvider, practitionerDetailModelTransformerProvider, cacheProvider);
  }

  public static PractitionerDetailRepository newPractitionerDetailRepository(
      PractitionerDetailNetworkDataSource network,
      PractitionerDetailModelTransformer practitionerDetailModelTransformer,
      Cache<? super String, PractitionerDetail> cache) {
    return new PractitionerDetailRepository(network, practitionerDetailModelTransformer, cache);
  }
}
