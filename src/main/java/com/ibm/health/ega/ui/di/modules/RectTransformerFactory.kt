/*
 * Serves as a Koin definition function that returns a newly constructed RectTransformer on each
 * invoke, with no registry lookups.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.pdf.RectTransformer
import org.koin.core.parameter.ParameterList

@Suppress("FunctionName")
internal object RectTransformerFactory : Function1<ParameterList, RectTransformer> {
    override fun invoke(it: ParameterList): RectTransformer {
        return RectTransformer()
    }
}
