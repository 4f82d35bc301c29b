/*
 * Binds one entity class to a master store, using the class name as the storage key. Every
 * successful save, including those made by update and loadOrInitialize, is pushed into a behavior
 * subject, so watchers receive the latest saved entity on subscribing; removal is not pushed to
 * watchers.
 */
package com.ibm.health.ega.ui.common.persistence

import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class EgaEntityStore<T : StoreEntity>(
    val masterStore: MasterStore,
    val klass: Class<T>,
    val schedulerProvider: SchedulerProvider
) : EntityStore<T> {

    private val watchSubject = BehaviorSubject.create<T>()

    override fun save(data: T): Single<T> {
        return masterStore
            .save(klass.name, data)
            .doOnSuccess {
                watchSubject.onNext(it)
            }
    }

    /**
     * modify the stored entity synchronously and save it
     */
    override fun update(modifier: (T) -> T): Single<T> {
        // When nothing is stored, load completes empty and flatMapSingle ends the update with an
        // error without calling the modifier.
        return load()
            .map(modifier)
            .flatMapSingle {
                save(it)
            }
    }

    override fun remove(): Completable {
        return masterStore.remove(klass.name)
    }

    override fun load(): Maybe<T> {
        return masterStore.load(klass.name, klass)
    }

    override fun loadOrInitializeDefault(default: T): Single<T> {
        return loadOrInitialize(Single.just(default))
    }

    override fun loadOrInitialize(initializer: Single<T>): Single<T> {
        // An empty load becomes a NoSuchElementException, which, like any load error, switches to
        // the initializer; either result is then saved again.
        return load().toSingle().onErrorResumeNext(initializer)
            .flatMap { save(it) }
    }

    override fun watch(): Observable<T> {
        return watchSubject
    }
}
