/*
 * Bridges RxJava streams and arrow Either values. The toEither variants turn a stream's error into
 * a final Left, and flatMapEither chains further work only on a Right while passing a Left through
 * untouched. fold reverses the conversion by turning a Left into a stream error through
 * toException. filterRight builds on fold to report and drop Lefts. The remaining helpers run a
 * Completable after a value, turn an empty Maybe into an error, or fail when a predicate holds.
 */
package com.ibm.ega.android.common.rx

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.common.ErrorType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import timber.log.Timber

/**
 * An upstream error becomes one Left, and the stream then completes normally; Rights emitted
 * before the error are kept, so 1, 2, error gives Right(1), Right(2), Left(onError(error)).
 */
fun <E, T> Observable<T>.toEither(onError: (Throwable) -> E): Observable<Either<E, T>> =
    map { Right(it) as Either<E, T> }.onErrorResumeNext { it: Throwable ->
        Observable.just(Left(onError(it)))
    }

fun <E, T> Maybe<T>.toEither(onError: (Throwable) -> E): Maybe<Either<E, T>> =
    map { Right(it) as Either<E, T> }.onErrorResumeNext { it: Throwable ->
        Maybe.just(Left(onError(it)))
    }

fun <E, T> Single<T>.toEither(onError: (Throwable) -> E): Single<Either<E, T>> =
    map { Right(it) as Either<E, T> }.onErrorResumeNext { it: Throwable ->
        Single.just(Left(onError(it)))
    }

/**
 * The mapper runs only for a Right; a Left skips it and is re-emitted as is, so the first Left in
 * a chain of these calls is the one that comes out.
 */
fun <E, V> Single<Either<E, V>>.flatMapEither(mapper: (V) -> Single<Either<E, V>>): Single<Either<E, V>> =
    flatMap {
        when (it) {
            is Either.Right -> mapper.invoke(it.b)
            is Either.Left -> Single.just(it)
        }
    }

fun <E, V> Maybe<Either<E, V>>.flatMapEither(mapper: (V) -> MaybeSource<Either<E, V>>): Maybe<Either<E, V>> =
    flatMap {
        when (it) {
            is Either.Right -> mapper.invoke(it.b)
            is Either.Left -> Maybe.just(it)
        }
    }

fun <E, V> Observable<Either<E, V>>.flatMapEither(mapper: (V) -> ObservableSource<Either<E, V>>): Observable<Either<E, V>> =
    flatMap {
        when (it) {
            is Either.Right -> mapper.invoke(it.b)
            is Either.Left -> Observable.just(it)
        }
    }

/**
 * Right(v) emits v, while Left(e) ends the stream with toException(e).
 */
fun <E, V> Observable<Either<E, V>>.fold(): Observable<V> =
    flatMap {
        when (it) {
            is Either.Right -> Observable.just(it.b)
            is Either.Left -> Observable.error(toException(it.a))
        }
    }

fun <E, V> Single<Either<E, V>>.fold(): Single<V> =
    flatMap {
        when (it) {
            is Either.Right -> Single.just(it.b)
            is Either.Left -> Single.error(toException(it.a))
        }
    }

fun <E, V> Maybe<Either<E, V>>.fold(): Maybe<V> =
    flatMap {
        when (it) {
            is Either.Right -> Maybe.just(it.b)
            is Either.Left -> Maybe.error(toException(it.a))
        }
    }

// Turns a Left value into a Throwable, wrapping anything that is neither a Throwable nor an ErrorType.
fun <E> toException(errorType: E): Throwable =
    when (errorType) {
        is Throwable -> errorType
        is ErrorType -> errorType.asException()
        else -> EitherError(errorType as Any)
    }

// Emits only Right values; Left values are passed to error and then dropped.
fun <E, V> Observable<Either<E, V>>.filterRight(error: (Throwable) -> Unit = { Timber.e(it) }) =
    flatMap {
        // Each item is folded in its own inner stream, so a Left's error is reported and swallowed
        // without ending the outer stream; errors from the upstream itself are not caught here.
        Observable.just(it).fold().doOnError(error).onErrorResumeNext(Observable.empty())
    }

/**
 * Goes through Maybe, so the result is a Maybe and a Left yields an empty completion rather than a
 * value.
 */
fun <E, V> Single<Either<E, V>>.filterRight(error: (Throwable) -> Unit = { Timber.e(it) }) =
    toMaybe().filterRight(error)

fun <E, V> Maybe<Either<E, V>>.filterRight(error: (Throwable) -> Unit = { Timber.e(it) }) =
    flatMap {
        Maybe.just(it).fold().doOnError(error).onErrorResumeNext(Maybe.empty())
    }

/**
 * The value is re-emitted only after the Completable completes; if the Completable fails, its
 * error replaces the value.
 */
fun <T : Any> Single<T>.runCompletableOnSuccess(completable: (T) -> Completable): Single<T> {
    return flatMap { completable(it).andThen(Single.just(it)) }
}

fun <T : Any> Maybe<T>.runCompletableOnSuccess(completable: (T) -> Completable): Maybe<T> {
    return flatMap { completable(it).andThen(Maybe.just(it)) }
}

fun <T : Any> Maybe<T>.toSingleOrError(exceptionWhenEmpty: Throwable): Single<T> {
    return switchIfEmpty(Single.error(exceptionWhenEmpty))
}

/**
 * When onlyIf returns true, the value is replaced by the error from error(it); otherwise the value
 * passes through.
 */
fun <T : Any> Single<T>.errorIf(error: (T) -> Exception, onlyIf: (T) -> Boolean): Single<T> {
    return flatMap { if (onlyIf(it)) Single.error(error(it)) else Single.just(it) }
}

/**
 * Unlike the variant that takes onError, the Left here keeps the original Throwable unchanged.
 */
fun <T> Observable<T>.toEither() = map { Right(it) as Either<Throwable, T> }.onErrorResumeNext { it: Throwable ->
    Observable.just(Left(it))
}

fun <T> Maybe<T>.toEither() = map { Right(it) as Either<Throwable, T> }.onErrorResumeNext { it: Throwable ->
    Maybe.just(Left(it))
}

fun <T> Single<T>.toEither() = map { Right(it) as Either<Throwable, T> }.onErrorResumeNext { it: Throwable ->
    Single.just(Left(it))
}
