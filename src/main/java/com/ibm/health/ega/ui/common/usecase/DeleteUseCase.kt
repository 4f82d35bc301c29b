/*
 * Contract for deleting an entity by string identifier and emitting one result.
 */
package com.ibm.health.ega.ui.common.usecase

import io.reactivex.Single

interface DeleteUseCase<T> {
    fun delete(identifier: String): Single<T>
}
