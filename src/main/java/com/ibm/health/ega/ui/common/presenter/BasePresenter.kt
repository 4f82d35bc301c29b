/*
 * Base for presenters that hold a nullable view of type T and tie Rx subscriptions to two
 * lifetimes: the per-view pool is cleared on unbind and backgroundDisposables on cleanup. bind and
 * unbind bracket a view attachment and call the afterBind and beforeUnbind hooks. Rx extension
 * helpers drive a loading flag around a stream, and the error helpers log and, when the bound view
 * implements TechnicalErrorDialogView, show a dialog.
 */
package com.ibm.health.ega.ui.common.presenter

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.asItemNotFound
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Base presenter for an MVP architecture. It provides assistance regarding the lifecycle of the
 * presenter: disposables added via [addDisposable] are cleared when the view is unbound, while
 * [backgroundDisposables] are only cleared on [cleanup].
 */
abstract class BasePresenter<T>(
    private val compositeDisposable: CompositeDisposable = CompositeDisposable(),
    protected val backgroundDisposables: CompositeDisposable = CompositeDisposable()
) {

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    var view: T? = null

    // Use only in view or alike not in presenters
    fun simpleBind(view: T) {
        // Skips the already-bound guard and afterBind, and replaces any view already held.
        this.view = view
    }

    // Use only in view or alike not in presenters
    fun bind(view: T) {
        // A second bind while a view is held is ignored, so afterBind runs once per attachment
        // until unbind sets the view back to null.
        if (this.view != null) return
        this.view = view
        afterBind(view)
    }

    abstract fun afterBind(view: T)

    // Use only in view or alike not in presenters
    fun unbind() {
        if (view == null) return
        // beforeUnbind runs while the view and its subscriptions are still live.
        beforeUnbind()
        // clear() disposes the current subscriptions but leaves the composite usable for the next
        // bind, unlike dispose().
        compositeDisposable.clear()
        this.view = null
    }

    open fun beforeUnbind() {
        // left blank for subclass implementations
    }

    fun cleanup() {
        beforeCleanup()
        backgroundDisposables.clear()
    }

    open fun beforeCleanup() {
        // left blank for subclass implementations
    }

    protected fun addDisposable(disposable: Disposable): Disposable {
        compositeDisposable.add(disposable)
        return disposable
    }

    @Deprecated(message = "use nullable property instead", replaceWith = ReplaceWith("view"))
    fun view(): T {
        return view
            ?: throw IllegalStateException("view not bound")
    }

    // Shows loading only if no item arrived within thresholdLoadingMs and then keeps it
    // visible for at least loadingMinDurationMs.
    protected fun <T> Observable<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Observable<T> {

        // These two variables belong to the returned Observable and are shared by all its
        // subscribers; doOnSubscribe resets dataFetched so each new subscription starts from a
        // clean state.
        var dataFetched = false
        var loadingTimer: Disposable? = null
        // timeInterval pairs each item with the time since the previous emission, or since
        // subscribe for the first item.
        return timeInterval()
            .doOnSubscribe {
                dataFetched = false
                loadingSubject.onNext(false)
                // If no item has arrived when the threshold timer fires, loading is shown; on
                // success the timer is not cancelled, and dataFetched suppresses it instead.
                loadingTimer = Completable.timer(
                    thresholdLoadingMs,
                    TimeUnit.MILLISECONDS,
                    scheduler.main
                ).subscribeBy(
                    onError = { Timber.e(it) },
                    onComplete = { if (!dataFetched) loadingSubject.onNext(true) }
                )
            }
            .doOnNext {
                dataFetched = true
                // With the defaults, an item after 400 ms has loading shown at 16 ms and hidden
                // after 600 more ms, so it stays visible until about 1000 ms; an item after 1500
                // ms hides it at once.
                if (it.time() > loadingMinDurationMs) {
                    loadingSubject.onNext(false)
                } else {
                    Completable.timer(
                        loadingMinDurationMs - it.time(),
                        TimeUnit.MILLISECONDS,
                        scheduler.main
                    ).subscribeBy(
                        onError = { Timber.e(it) },
                        onComplete = { loadingSubject.onNext(false) }
                    )
                }
            }
            .doOnError {
                // Cancels a pending show so it cannot override the error state; keepLoadingOnError
                // picks the final flag.
                loadingTimer?.dispose()
                loadingSubject.onNext(keepLoadingOnError)
            }
            .map { it.value() }
    }

    protected fun <T> Single<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Single<T> {
        // Reuses the Observable logic; firstOrError turns the single item, or the error, back into
        // a Single.
        return this.toObservable()
            .wrapWithDelayedLoading(
                loadingSubject,
                scheduler,
                keepLoadingOnError,
                thresholdLoadingMs,
                loadingMinDurationMs
            )
            .firstOrError()
    }

    /**
     * doOnEach fires for every item, error and completion, so the controller may receive false
     * several times.
     */
    protected fun <T> Observable<T>.toggleLoading(loadingController: (Boolean) -> Unit) =
        this.doOnSubscribe { loadingController.invoke(true) }
            .doOnEach { loadingController.invoke(false) }

    /**
     * doOnEvent fires once, on success or on error.
     */
    protected fun <T> Single<T>.toggleLoading(loadingController: (Boolean) -> Unit): Single<T> =
        this.doOnSubscribe { loadingController.invoke(true) }
            .doOnEvent { _, _ -> loadingController.invoke(false) }

    /**
     * For Maybe, doOnEvent also fires on empty completion, with both arguments null.
     */
    protected fun <T> Maybe<T>.toggleLoading(loadingController: (Boolean) -> Unit): Maybe<T> =
        this.doOnSubscribe { loadingController.invoke(true) }
            .doOnEvent { _, _ -> loadingController.invoke(false) }

    protected fun Disposable.disposeOnUnbind() {
        addDisposable(this)
    }

    /**
     * JvmName avoids a JVM signature clash with the extension, which compiles to a method taking
     * the Disposable as its parameter.
     */
    @JvmName("disposeOnUnbindOf") protected fun disposeOnUnbind(disposable: Disposable) = disposable.disposeOnUnbind()

    /**
     * With no view, or a view without the dialog interface, the error is only logged.
     */
    fun logAndShowError(throwable: Throwable) {
        Timber.e(throwable)
        (view as? TechnicalErrorDialogView)
            ?.showTechnicalErrorDialog(throwable)
    }

    protected fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun runIfItemNotFoundOrLogAndShow(exception: Throwable, action: () -> Unit) {
        // A non-null result from asItemNotFound runs the action instead of logging the error or
        // showing the dialog.
        if (exception.asItemNotFound() != null) {
            action.invoke()
        } else {
            logAndShowError(exception)
        }
    }

    protected companion object {
        /**
         * Integer division gives 16 ms.
         */
        const val THRESHOLD_LOADING_MS_DEFAULT = 1000L / 60L
        const val LOADING_MIN_DURATION_MS_DEFAULT = 1000L
    }
}
