package com.ibm.ega.android.common

import io.reactivex.Single

/**
 * Transforms items and reports their state
 * @param K type of key of the items.
 * @param V type of the items.
 */
interface ModelTransformer<in K, V> {

  /**
   * Validates the passed in value for this given instance
   */
  fun isValidId(id: K): Boolean = false

  /**
   * Checks if given id is a local one.
   * @param id of a value
   */
  fun isLocalId(id: K): Boolean = false

  /**
   * Checks for further editing or being used as edit placeholder
   * @param item V
   */
  fun itemIsEditing(item: V): Boolean = false

  /**
   * Marks V as editable, needed for example before the user is allowed to edit a value.
   * @param item V
   */
  fun markAsEditing(item: V): io.reactivex.Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Checks if item is incomplete or is pending to be created remotely
   * @param item V
   */
  fun itemIsNew(item: V): Boolean = false

  /**
   * Checks if values fulfills all needed data. Certain pairEntities might allow to save incomplete values.
   * @param item V
   */
  fun itemIsComplete(item: V): Boolean = false

  /**
   * Handles not yet completed V by setting needed infos regarding cache state or other stuff.
   * @param item provided V
   */
  fun markAsPendingCreate(item: V): io.reactivex.Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Handles not yet completed V by setting needed infos regarding cache state or other stuff.
   * @param item provided V
   */
  fun markAsPendingUpdate(item: V): io.reactivex.Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Called on new changes to a model, before committing the new model state to the interactor
   * @param item model
   */
  fun stash(item: V): io.reactivex.Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Called when the interactor received a new model for a value which needs to be deleted
   * @param item which is going to be deleted
   */
  fun markPendingDelete(item: V): io.reactivex.Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Called when an uploaded value belongs to an item which is not existing inside cache.
   * @param oldValue V which is still pending upload
   * @param uploadedValue V which is fetched from upstream and should now be stored
   */
  fun processUploadedNew(oldValue: V, uploadedValue: V): io.reactivex.Single<V> =
    Single.error(UnsupportedOperationException())

  /**
   * Called when an uploaded value belongs to an already existing item inside cache.
   * @param oldValue V which is still pending upload
   * @param uploadedValue V which is fetched from upstream and should now be updated inside local cache
   */
  fun processUploadedExisting(oldValue: V, uploadedValue: V): io.reactivex.Single<V> =
    Single.error(UnsupportedOperationException())
}
