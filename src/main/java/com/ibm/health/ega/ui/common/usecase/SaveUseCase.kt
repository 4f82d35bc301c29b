/*
 * Contract for saving or updating an entity of type E and emitting a T.
 */
package com.ibm.health.ega.ui.common.usecase

import io.reactivex.Single

interface SaveUseCase<T, E> {
    fun saveOrUpdate(entity: E): Single<T>
}
