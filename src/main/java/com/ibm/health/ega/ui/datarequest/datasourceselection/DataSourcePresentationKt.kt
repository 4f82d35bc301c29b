/*
 * Decides for each data source type whether it is enabled by asking the feature config provider
 * for one or more feature flags and combining the answers.
 */
@file:JvmName("DataSourcePresentationKt")

package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

fun DataSourcePresentation.DataSourceType.checkIfEnabled(): Boolean {
    return when (this) {
        DataSourcePresentation.DataSourceType.HOSPITAL -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CAREPROVIDERS)
        DataSourcePresentation.DataSourceType.INSURANCE -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CLAIMS)
        // KVCONNECT needs PRACTITIONER_CONNECTION plus either KV_CONNECT or GDT, so with only
        // PRACTITIONER_CONNECTION and GDT on, both KVCONNECT and GDT count as enabled.
        DataSourcePresentation.DataSourceType.KVCONNECT -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.PRACTITIONER_CONNECTION) &&
                (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.KV_CONNECT) || EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT))
        DataSourcePresentation.DataSourceType.GDT -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.PRACTITIONER_CONNECTION) &&
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)
    }
}
