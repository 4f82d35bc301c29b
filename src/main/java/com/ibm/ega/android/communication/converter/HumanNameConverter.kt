/*
 * Maps a human name between its transport form and the model: to reads the decoded form of each
 * field, and from re-encodes each one with plainStringToBase64Value. Null fields stay null in both
 * directions, and the given and prefix lists are mapped element by element in their existing
 * order.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.communication.models.items.HumanName

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts the [HumanNameDTO] to [HumanName] and the other way around.
 */
@Singleton
class HumanNameConverter @Inject constructor() : ModelConverter<HumanNameDTO, HumanName> {

    override fun to(objFrom: HumanNameDTO): HumanName =
        objFrom.run {
            // The arguments are positional, so they must stay in the order family, given, prefix,
            // text that the HumanName constructor expects.
            HumanName(
                family?.decoded,
                given?.map { it.decoded },
                prefix?.map { it.decoded },
                text?.decoded
            )
        }

    override fun from(objOf: HumanName): HumanNameDTO =
        objOf.run {
            HumanNameDTO(
                family = family?.plainStringToBase64Value(),
                given = given?.map { it.plainStringToBase64Value() },
                prefix = prefix?.map { it.plainStringToBase64Value() },
                text = text?.plainStringToBase64Value()
            )
        }
}
