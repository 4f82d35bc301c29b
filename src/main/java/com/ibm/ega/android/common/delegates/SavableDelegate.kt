/*
 * Saves, updates and uploads model items by combining a cache, a network data source and a
 * transformer that checks and marks item state. Each operation first runs the item through the
 * transformer's completeness check. It then branches on whether the item is new or being edited,
 * and writes the result to the cache. Uploading sends the item to the network, saves the processed
 * response and removes the original item from the cache.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import io.reactivex.Maybe
import io.reactivex.Single

class SavableDelegate<K, V : Any, E : EgaError>(
    private val cache: Cache<in K, V>,
    private val network: DataSource<in K, V, E>,
    private val transformer: ModelTransformer<in K, V>,
    private val errorTypeConverter: ((Throwable) -> E) = ErrorType.converter()
) : Savable<V, E> {

    /**
     * Incomplete items are stashed instead of marked. Complete new items become pending-create,
     * and other complete items are marked as editing.
     */
    override fun save(item: V): Single<V> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .flatMap { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsNew)
                .flatMap {
                    transformer.markAsPendingCreate(it).toMaybe()
                }
                .switchIfEmpty(Maybe.defer {
                    transformer.markAsEditing(item).toMaybe()
                })
        }
        .switchIfEmpty(Single.defer {
            transformer.stash(item)
        })
        .flatMap(cache::save)

    /**
     * A complete item that the transformer does not report as editing fails with
     * IllegalStateException, and nothing is written to the cache.
     */
    override fun update(item: V): Single<V> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .flatMapSingle { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsEditing)
                // Mark the item as pending and save it.
                .flatMap {
                    transformer.markAsPendingUpdate(item).toMaybe()
                }.toSingleOrError(
                    IllegalStateException("The item has to be marked as Editing in order to be updated.")
                )
        }
        .flatMap(cache::save)

    override fun upload(item: V): Single<V> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .switchIfEmpty(
            Single.error(
                IllegalStateException("The item of type '${item.javaClass.canonicalName}' is not complete.")
            ))
        .flatMap { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsNew)
                .flatMap {
                    // New items are sent through create and processUploadedNew. Any other complete
                    // item goes through update and processUploadedExisting.
                    val createdItemSingle = network.create(completeItem).flatMap {
                        transformer.processUploadedNew(completeItem, it)
                    }
                    createdItemSingle.toMaybe()
                }
                .switchIfEmpty(Single.defer {
                    network.update(completeItem).flatMap {
                        transformer.processUploadedExisting(completeItem, it)
                    }
                })
        }
        .flatMap { uploadedItem ->
            cache.save(uploadedItem)
                .flatMap {
                    // Removes the item as it was before upload, and only after the processed item
                    // is saved. The saved value is then emitted.
                    cache.remove(item)
                        .ignoreElement()
                        .andThen(Single.just(it))
                }
        }
}
