/*
 * Holds one insurance provider's enabled features and data pools. Lookups are simple list
 * membership checks against the constructor lists.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.IdentifierProvider

data class ToggleConfig(
    val insuranceProvider: Insurance,
    val activeFeatures: List<EgaFeature> = listOf(),
    val dataPoolConfigurations: List<EgaDataPool> = listOf(),
    val pkv: Boolean,
    val dataPoolSubscription: Boolean
) : IdentifierProvider<String> {
    /**
     * Every instance returns the same fixed identifier. Only localIdentifier tells providers
     * apart.
     */
    override val identifier: String
        get() = "NONE"

    /**
     * Checks membership by equals with a linear search. With the default empty list, every feature
     * counts as inactive. isDataPoolActive behaves the same way.
     */
    fun isFeatureActive(egaFeature: EgaFeature): Boolean {
        return activeFeatures.contains(egaFeature)
    }

    fun isDataPoolActive(egaDataPool: EgaDataPool): Boolean {
        return dataPoolConfigurations.contains(egaDataPool)
    }

    override val localIdentifier: String
        get() = insuranceProvider.name
}
