/*
 * Serves as a Koin definition function for LocalUserMapper; each invoke returns a newly
 * constructed mapper and resolves nothing.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import org.koin.core.parameter.ParameterList

@Suppress("FunctionName")
internal object LocalUserMapperFactory : Function1<ParameterList, LocalUserMapper> {
    override fun invoke(it: ParameterList): LocalUserMapper {
        return LocalUserMapper()
    }
}
