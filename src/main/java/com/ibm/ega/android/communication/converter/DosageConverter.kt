/*
 * Maps dosage data both ways between DosageDTO and Dosage. Timing and dose quantity go to the
 * injected TimingConverter and QuantityConverter, and the two free-text fields are handled here.
 * Every field is optional, and a null on either side stays null instead of being converted.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.DosageDTO
import com.ibm.ega.android.communication.models.items.Dosage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DosageConverter @Inject constructor(
    private val quantityConverter: QuantityConverter,
    private val timingConverter: TimingConverter
) : ModelConverter<DosageDTO, Dosage> {

    /**
     * Instruction and text are read through their decoded property. Timing and quantity go through
     * each converter's to.
     */
    override fun to(objFrom: DosageDTO): Dosage {
        return Dosage(
            timing = objFrom.timing?.let { timingConverter.to(it) },
            doseQuantity = objFrom.doseQuantity?.let { quantityConverter.to(it) },
            patientInstruction = objFrom.patientInstruction?.decoded,
            text = objFrom.text?.decoded
        )
    }

    /**
     * Mirrors to: the text fields are wrapped with plainStringToBase64Value, and timing and
     * quantity go through each converter's from.
     */
    override fun from(objOf: Dosage): DosageDTO {
        return DosageDTO(
            timing = objOf.timing?.let { timingConverter.from(it) },
            doseQuantity = objOf.doseQuantity?.let { quantityConverter.from(it) },
            patientInstruction = objOf.patientInstruction?.let { it.plainStringToBase64Value() },
            text = objOf.text?.let { it.plainStringToBase64Value() }
        )
    }
}
