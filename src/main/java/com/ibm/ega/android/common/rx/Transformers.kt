package com.ibm.ega.android.common.rx

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.Subject

object Transformers {
    /**
     * Behaves like the replay transformer, with the addition
     * that when a new opbservable subscribes, the adaptor
     * function is called and a new pipeline is made
     * using the adapted replay subject, adapted by
     * the value from `value`.
     */
    fun <T, U> replayAdapted(valve: Subject<ValveToken<U>>, adaptor: (T, U) -> T): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream.publish { shared ->
                Observable.merge(
                    shared.replay(1).autoConnect()
                        .switchMap { item ->
                            valve.filter { it !is ValveToken.Close }.map { adaptor(item, it.value!!) }
                        }
                        .doOnNext {
                            // Close tokens are filtered out above, so after each adapted emission
                            // only a later Open token triggers another adaptation.
                            valve.onNext(ValveToken.close())
                        },
                    shared
                )
            }
        }


    /**
     * Each item is held until the next one arrives, so the last item is never emitted. Upstream 1,
     * 2, 3 then complete emits only 1 and 2.
     */
    fun <T : Any> stopGap(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.publish { share ->
            Observables.zip(share, share.skip(1)) { item, _ -> item }
        }
    }
}
