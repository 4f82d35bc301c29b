/*
 * Koin factory that returns SchedulerProvider.default on each call, ignoring whatever parameters
 * it receives.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import org.koin.core.parameter.ParameterList

internal object SchedulerProviderFactory : Function1<ParameterList, SchedulerProvider> {
    override fun invoke(parameters: ParameterList): SchedulerProvider = SchedulerProvider.default
}
