/*
 * Maps each option type to a feature flag, so callers can decide whether that option is offered.
 */
@file:JvmName("OptionPresentationKt")

package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.OptionPresentation.OptionType

/**
 * The when has no else branch, so a new OptionType will not compile until it is mapped.
 */
fun OptionType.checkIfEnabled(): Boolean {
    return when (this) {
        OptionType.BARCODE -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.KV_CONNECT)
        OptionType.SCAN -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)
    }
}
