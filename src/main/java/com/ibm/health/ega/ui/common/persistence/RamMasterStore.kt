/*
 * Keeps entities as plain objects in a map that lasts only as long as the process, with each
 * operation run when its Rx type is subscribed.
 */
package com.ibm.health.ega.ui.common.persistence

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Implementation that stores data in the non-persistent memory
 */
class RamMasterStore : MasterStore() {

    val store = mutableMapOf<String, Any?>()

    override fun <T : Any> save(key: String, obj: T): Single<T> {
        return Single.fromCallable {
            store[key] = obj
            obj
        }
    }

    override fun remove(key: String): Completable {
        return Completable.fromCallable {
            store.remove(key)
            entityStores.remove(key)
        }
    }

    override fun <T> load(key: String, kClazz: Class<T>): Maybe<T> {
        return Maybe.fromCallable {
            // A missing key casts null and completes empty; a value of another class makes cast
            // throw, so the Maybe errors.
            kClazz.cast(store[key])
        }
    }

    override fun wipe(): Completable {
        return Completable.fromCallable {
            store.clear()
            entityStores.clear()
        }
    }
}
