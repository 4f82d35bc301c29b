/*
 * Builds the localized data pool entries offered for selection and maps pools back to their
 * titles. Entries are created once, all preselected, and kept only when the feature configuration
 * activates their pool; callers then look entries up by title or ask for a pool's display name.
 * Titles come from the context passed in, so a title lookup only matches strings resolved in the
 * same locale.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.content.Context
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

class DataPoolProvider(private val context: Context) {
    /**
     * Computed on first access and cached, so feature flags are read once per provider and a flag
     * activated later adds no entry. CoreData and ExtendedCoreData get no entry here.
     */
    val dataPools: List<DataPoolPresentation> by lazy {
        listOf(
            DataPoolPresentation(
                context.getString(R.string.ega_datarequest_ambulant_claim),
                DataPool.AmbulantClaim, true
            ),
            DataPoolPresentation(
                context.getString(R.string.ega_datarequest_medication_dispense),
                DataPool.MedicationDispense, true
            ),
            DataPoolPresentation(
                context.getString(R.string.ega_datarequest_dental_claim),
                DataPool.DentalClaim, true
            ),
            DataPoolPresentation(
                context.getString(R.string.ega_datarequest_hospital_claim),
                DataPool.HospitalClaim, true
            ),
            DataPoolPresentation(
                context.getString(R.string.ega_datarequest_disability),
                DataPool.Disability, true
            )
        ).filter { checkIfEnabled(it.type) }
    }

    /**
     * Returns matches in the order of titleList, not of dataPools; a title with no entry adds
     * nothing, and a repeated title adds its entry again, e.g. two dental titles give two dental
     * entries.
     */
    fun getDataPoolByTitles(titleList: ArrayList<String>): List<DataPoolPresentation> {
        val list = mutableListOf<DataPoolPresentation>()
        titleList.forEach { title ->
            list.addAll(dataPools.filter { it.title == title })
        }
        return list
    }

    /**
     * Uses the same string resources as dataPools but ignores feature flags; CoreData and
     * ExtendedCoreData fall to the else branch.
     */
    fun getSubscriptionName(dataPool: DataPool): String {
        return when (dataPool) {
            DataPool.MedicationDispense -> context.getString(R.string.ega_datarequest_medication_dispense)
            DataPool.AmbulantClaim -> context.getString(R.string.ega_datarequest_ambulant_claim)
            DataPool.DentalClaim -> context.getString(R.string.ega_datarequest_dental_claim)
            DataPool.HospitalClaim -> context.getString(R.string.ega_datarequest_hospital_claim)
            DataPool.Disability -> context.getString(R.string.ega_datarequest_disability)
            else -> ""
        }
    }

    /**
     * The when has no else, so a new DataPool value will not compile until it is mapped to its
     * feature flag here.
     */
    private fun checkIfEnabled(dataPool: DataPool): Boolean {
        return when (dataPool) {
            DataPool.MedicationDispense ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.MEDICATION_DISPENSE_DP)
            DataPool.AmbulantClaim ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.AMBULANT_CLAIM_AND_IMMUNIZATION_DP)
            DataPool.DentalClaim ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DENTAL_CLAIM_DP)
            DataPool.HospitalClaim ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.HOSPITAL_DP)
            DataPool.CoreData ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)
            DataPool.ExtendedCoreData ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
            DataPool.Disability ->
                EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DISABILITY_CONDITION_DP)
        }
    }
}
