/*
 * Koin factory that builds a ResourceRepository around the Context registered in the module's Koin
 * context, ignoring the parameters passed to invoke.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.health.ega.ui.common.util.ResourceRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ResourceRepositoryFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, ResourceRepository> {
    override fun invoke(parameters: ParameterList): ResourceRepository {
        // The Context must be declared in the same Koin context before this runs. A null result
        // throws at the non-null assertion.
        val applicationContext: Context = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            Context::class,
            null,
            emptyParameterDefinition()))!! as Context
        return ResourceRepository(
            applicationContext
        )
    }
}
