/*
 * Groups the RxJava schedulers for I/O, computation, serial and main-thread work behind one
 * interface, so a different provider can be passed wherever these are needed.
 */
package com.ibm.health.engine.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {
    val io: Scheduler
    val compute: Scheduler
    val serial: Scheduler
    val main: Scheduler

    companion object {
        /**
         * Maps each role to the standard scheduler; serial uses the single shared thread, so its
         * tasks run one at a time in order.
         */
        val default: SchedulerProvider = object : SchedulerProvider {
            override val io: Scheduler = Schedulers.io()
            override val main: Scheduler = AndroidSchedulers.mainThread()
            override val compute: Scheduler = Schedulers.computation()
            override val serial: Scheduler = Schedulers.single()
        }
    }
}
