/*
 * Base for key-value backends that also caches one entity store per class name, so repeated
 * lookups share the same store and its watch stream. The companion reaches two backends: a single
 * in-memory instance and a SharedPreferences-backed one built on first use. Backends drop entries
 * from this cache on remove and wipe, so the next lookup builds a fresh store.
 */
package com.ibm.health.ega.ui.common.persistence

import android.content.Context
import com.google.gson.Gson
import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

abstract class MasterStore {

    val entityStores = ConcurrentHashMap<String, Any>()

    internal abstract fun <T : Any> save(key: String, obj: T): Single<T>

    internal abstract fun remove(key: String): Completable

    internal abstract fun <T> load(key: String, kClazz: Class<T>): Maybe<T>

    /**
     *  wipe all data from the store
     */
    abstract fun wipe(): Completable

    /**
     * returns a concrete EntityStore as soon as EntityStores have been instantiated they will be hold alive.
     */
    fun <T : StoreEntity> getEntityStore(klass: Class<T>, schedulerProvider: SchedulerProvider): EntityStore<T> {
        // An entry cached under this class name that is not an entity store throws instead of
        // being replaced.
        return if (entityStores.containsKey(klass.name)) {
            @Suppress("UNCHECKED_CAST")
            entityStores[klass.name] as? EntityStore<T>
                ?: throw IllegalStateException("key was saved with different data type")
        } else {
            val store = EgaEntityStore(this, klass, schedulerProvider)
            entityStores[klass.name] = store
            store
        }
    }

    companion object {

        private const val DEFAULT_PREFS = "EgaStore"
        private val temporary: MasterStore = RamMasterStore()
        private var persistent: MasterStore? = null

        /**
         * store the data in memory only
         */
        fun temporary(): MasterStore {
            return temporary
        }

        /**
         * store the data over app starts
         */
        fun persistent(context: Context): MasterStore {
            return persistent ?: run {
                // Built on first call with the private prefs file named by DEFAULT_PREFS; later
                // calls return this instance whatever context they pass.
                persistent = PrefsMasterStore(Gson(), context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE))
                persistent!!
            }
        }

    }
}
