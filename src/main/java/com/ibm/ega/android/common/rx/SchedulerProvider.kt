package com.ibm.ega.android.common.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Interface which provides the most useful schedulers
 */
interface SchedulerProvider {
    /**
     * Defines that I/O intensive operation will be run on provided scheduler
     */
    val io: Scheduler
    /**
     * Scheduler which runs on main thread (useful only for Android)
     */
    val main: Scheduler
    /**
     * Scheduler which runs on computation threads
     */
    val compute: Scheduler
    /**
     * Scheduler which runs on single thread in FIFO
     */
    val serial: Scheduler

    /**
     * The standard RxJava and RxAndroid schedulers; other SchedulerProvider implementations can be
     * passed in their place, for example in tests.
     */
    companion object {
        val default: SchedulerProvider = object : SchedulerProvider {
            override val io: Scheduler = Schedulers.io()
            override val main: Scheduler = AndroidSchedulers.mainThread()
            override val compute: Scheduler = Schedulers.computation()
            // One shared worker thread, so tasks run one at a time in the order they were
            // submitted.
            override val serial: Scheduler = Schedulers.single()
        }
    }
}
