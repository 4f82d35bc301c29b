/*
 * Persists each entity as a JSON string in SharedPreferences under its key, writing synchronously
 * with commit when the returned Rx type is subscribed. Remove and wipe also drop the matching
 * cached entity stores.
 */
package com.ibm.health.ega.ui.common.persistence

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class PrefsMasterStore(
    val gson: Gson,
    val prefs: SharedPreferences
) : MasterStore() {

    @SuppressLint("ApplySharedPref")
    override fun <T : Any> save(key: String, obj: T): Single<T> {
        return Single.fromCallable {
            prefs.edit().putString(key, gson.toJson(obj)).commit()
            obj
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun remove(key: String): Completable {
        return Completable.fromCallable {
            prefs.edit().remove(key).commit()
            entityStores.remove(key)
        }
    }

    override fun <T> load(key: String, kClazz: Class<T>): Maybe<T> {
        return Maybe.fromCallable {
            // A missing key passes null to Gson, which returns null, so the Maybe completes empty
            // instead of emitting.
            gson.fromJson<T>(prefs.getString(key, null), kClazz)
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun wipe(): Completable {
        return Completable.fromCallable {
            prefs.edit().clear().commit()
            entityStores.clear()
        }
    }
}
