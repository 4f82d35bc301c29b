/*
 * Constructs ImportedMedicationViewModelCreator with no dependencies. It is registered as Single,
 * so Koin calls it once and reuses the result.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationViewModelCreator
import org.koin.core.parameter.ParameterList

internal object ImportedMedicationViewModelCreatorFactory : Function1<ParameterList, ImportedMedicationViewModelCreator> {
    override fun invoke(it: ParameterList) = ImportedMedicationViewModelCreator()
}
