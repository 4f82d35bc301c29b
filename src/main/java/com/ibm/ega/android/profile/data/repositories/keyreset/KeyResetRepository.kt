/*
 * Exposes only an upload path for key item pairs: save and update always fail with
 * UnsupportedOperationException, while upload hands the pair to the network data source's update
 * call.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KeyResetRepository @Inject constructor(private val network: KeyResetNetworkDataSource) :
    Savable<KeyItemPair, EgaError> {
    override fun save(item: KeyItemPair): Single<KeyItemPair> {
        return Single.error(UnsupportedOperationException())
    }

    override fun update(item: KeyItemPair): Single<KeyItemPair> {
        return Single.error(UnsupportedOperationException())
    }

    override fun upload(item: KeyItemPair): Single<KeyItemPair> {
        // Wrapping the item in Single.just and then using flatMap means the network call is made
        // only when the returned Single is subscribed, not when upload is called.
        return Single.just(item).flatMap { network.update(item) }
    }
}
