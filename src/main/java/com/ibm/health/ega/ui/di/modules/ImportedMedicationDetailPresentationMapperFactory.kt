/*
 * Koin factory that builds a new ImportedMedicationDetailPresentationMapper with no dependencies
 * and ignores the parameters passed in.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import org.koin.core.parameter.ParameterList

internal object ImportedMedicationDetailPresentationMapperFactory : Function1<ParameterList, ImportedMedicationDetailPresentationMapper> {
    override fun invoke(it: ParameterList) = ImportedMedicationDetailPresentationMapper()
}
