/*
 * Contract for fetching one entity by id, which may be absent, or listing all entities.
 */
package com.ibm.health.ega.ui.common.usecase

import io.reactivex.Maybe
import io.reactivex.Single

interface GetUseCase<T> {
    fun get(id: String): Maybe<T>
    fun list(): Single<List<T>>
}
