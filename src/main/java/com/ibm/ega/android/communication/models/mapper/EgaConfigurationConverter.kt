/*
 * Maps the configuration DTO to a ToggleConfig and back. In the to direction, missing DTO fields
 * get defaults (UNKNOWN insurance, empty lists, false flags), and strings are resolved through
 * each type's fromValue. The from direction writes each value's name and never produces nulls.
 */
package com.ibm.ega.android.communication.models.mapper

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.ConfigurationDTO
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EgaConfigurationConverter @Inject constructor() : ModelConverter<ConfigurationDTO, ToggleConfig> {

    override fun to(objFrom: ConfigurationDTO): ToggleConfig = ToggleConfig(
        insuranceProvider = objFrom.insuranceProvider?.let(Insurance.Companion::fromValue) ?: Insurance.UNKNOWN,
        activeFeatures = objFrom.activeFeatures?.map(EgaFeature.Companion::fromValue) ?: emptyList(),
        dataPoolConfigurations = objFrom.dataPoolConfigurations?.map(EgaDataPool.Companion::fromValue)
            ?: emptyList(),
        dataPoolSubscription = objFrom.dataPoolSubscription ?: false,
        pkv = objFrom.pkv ?: false
    )

    override fun from(objOf: ToggleConfig): ConfigurationDTO =
        ConfigurationDTO(
            insuranceProvider = objOf.insuranceProvider.name,
            activeFeatures = objOf.activeFeatures.map { it.name },
            dataPoolConfigurations = objOf.dataPoolConfigurations.map { it.name },
            dataPoolSubscription = objOf.dataPoolSubscription,
            pkv = objOf.pkv
        )
}
