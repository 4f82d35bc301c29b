package com.ibm.ega.android.communication.converter

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType

/**
 * Interface shared across all classes which can convert data classes.
 */
interface ModelConverter<D, I> {

    /**
     * Converts the object to DTO representation.
     */
    fun from(objOf: I): D

    /**
     * Converts the object to DomainModel representation.
     */
    fun to(objFrom: D): I

    /**
     * Converts the object to DTO representation wrapped in an [Either].
     */
    fun fromEither(objFrom: I): Either<EgaError, D> = try {
        // Any Throwable from from becomes a Left, including errors and
        // UnsupportedOperationException, so nothing escapes this call.
        Either.right(from(objFrom))
    } catch (e: Throwable) {
        Either.left(ErrorType.exception(e))
    }

    /**
     * Converts the object to DomainModel representation wrapped in an [Either].
     */
    fun toEither(objFrom: D): Either<EgaError, I> = try {
        // Mapping failures such as MappingException become a Left here instead of propagating.
        Either.right(to(objFrom))
    } catch (e: Throwable) {
        Either.left(ErrorType.exception(e))
    }
}
