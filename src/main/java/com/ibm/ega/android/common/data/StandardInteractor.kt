package com.ibm.ega.android.common.data

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Repository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * A generic [Interactor] implementation that encapsulates a [Repository] to get items from it.
 */
open class StandardInteractor<K, V, E : EgaError>(
    repository: Repository<in K, V, E>,
    identifierProvider: (V) -> K
) : Interactor<K, V, E> {

    /**
     * The repository may accept a wider key type than K; this unchecked cast exposes it with K
     * keys.
     */
    @Suppress("UNCHECKED_CAST")
    private val repository: Repository<K, V, E> = repository as Repository<K, V, E>
    private val identifierProvider = identifierProvider

    /**
     * It basically weaves two observables together: the cache observable and our updates subject.
     *
     * Note: This implementation does not emit items that are updated externally in the underlying repository by simply
     * calling this interactor's get(id) method again.
     * There would have to be another mechanism that triggers reloading all data.
     */
    override fun connect(id: K): Observable<V> =
        Observable.merge(
            get(id).toObservable(),
            subject.filter { identifierProvider(it) == id })

    /**
     * This publish subject emits every item that was changed through this interactor
     */
    private val subject = PublishSubject.create<V>()

    /**
     * Signals that the cache changed as a whole (refresh, clear, removeAll), so listeners reread
     * the cache instead of the full repository.
     */
    private val refreshCacheSubject = PublishSubject.create<Unit>()

    /**
     * The leading Unit emits the current cache once on subscribe. An empty cache emits nothing,
     * since listCacheOnly completes without a value.
     */
    override fun connectCacheOnly(): Observable<List<Either<E, V>>> =
        Observable
            .merge(
                Observable.just(Unit),
                subject.map { },
                refreshCacheSubject.map { })
            .flatMapMaybe { listCacheOnly() }

    override fun list(): Single<List<Either<E, V>>> = repository.list()

    /**
     * Item changes reload through list(), while cache-wide signals reread only the cache; an
     * emptied cache emits an empty list.
     */
    override fun connectList(): Observable<List<Either<E, V>>> = Observable.merge(
        list().toObservable(),
        subject.flatMap { list().toObservable() },
        refreshCacheSubject.flatMap { listCacheOnly().toSingle(emptyList()).toObservable() }
    )

    /* Lazily created V2 version of this [Interactor] */
    override val v2: StandardInteractorV2<K, V, E> by lazy { StandardInteractorV2(this) }

    /**
     * The cache is cleared before connectList subscribes, so the clear signal from clearCache is
     * not seen here; PublishSubject does not replay it.
     */
    fun connectToFreshList(): Observable<List<Either<E, V>>>  =
        clearCache().andThen(connectList())

    /**
     * Mapping hides the subject, so callers cannot push values into it.
     */
    override fun updatedItems(): Observable<V> =
        subject.map { it }

    override fun listCacheOnly(): Maybe<List<Either<E, V>>> = repository.listCacheOnly()

    /**
     * Returns the [V] with the given id from the repository.
     */
    override fun get(id: K): Maybe<V> = repository.get(id)

    override fun getEditCopy(id: K): Maybe<V> =
        repository.get(id = id)
            .flatMap { item ->
                createEditCopy(item).toMaybe()
            }

    override fun create(): Single<V> = repository.create()

    override fun createEditCopy(item: V): Single<V> = repository.createEditCopy(item)

    override fun delete(item: V): Single<V> =
        repository.delete(item).flatMap(this::notifyItemChanged)

    override fun save(item: V): Single<V> =
        repository.save(item).flatMap(this::notifyItemChanged)

    override fun update(item: V): Single<V> =
        repository.update(item).flatMap(this::notifyItemChanged)

    override fun upload(item: V): Single<V> =
        repository.upload(item).flatMap(this::notifyItemChanged)

    override fun remove(item: V): Single<V> =
        repository.remove(item).flatMap { notifyItemChanged(it) }

    /**
     * No change is emitted, so connect and connectList subscribers are not told about this
     * removal.
     */
    override fun removeFromCacheOnly(item: V): Single<V> =
        repository.removeFromCacheOnly(item)

    override fun refresh(): Single<List<Either<E, V>>> =
        repository.refresh().doOnSuccess { refreshCacheSubject.onNext(Unit) }

    override fun clearCache(): Completable =
        repository.clearCache().doOnComplete { refreshCacheSubject.onNext(Unit) }

    override fun export(): Single<List<Either<E, Any>>> = repository.export()

    override fun <P> removeAll(predicate: P): Single<Boolean> {
        return repository.removeAll(predicate).doOnSuccess {
            refreshCacheSubject.onNext(Unit)
        }
    }

    /**
     * Runs only after the repository call succeeds, so failed writes are never emitted. Deleted
     * and removed items are emitted too.
     */
    private fun notifyItemChanged(newValue: V): Single<V> =
        Single.fromCallable {
            subject.onNext(newValue)
            newValue
        }

}
