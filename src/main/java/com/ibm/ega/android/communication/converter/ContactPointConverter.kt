/*
 * Converts contact points between DTO and item form, reading the value through decoded on the way
 * in and encoding it with plainStringToBase64Value on the way out.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ContactPointDTO
import com.ibm.ega.android.communication.models.items.ContactPoint
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactPointConverter @Inject constructor() :
    ModelConverter<ContactPointDTO, ContactPoint> {
    /**
     * Both directions uppercase the system with Locale.ROOT, so the result does not depend on the
     * device locale.
     */
    override fun to(objFrom: ContactPointDTO): ContactPoint = ContactPoint(
        system = objFrom.system?.toUpperCase(Locale.ROOT),
        value = objFrom.value?.decoded
    )

    override fun from(objOf: ContactPoint): ContactPointDTO = ContactPointDTO(
        system = objOf.system?.toUpperCase(Locale.ROOT),
        value = objOf.value?.let { it.plainStringToBase64Value() }
    )
}
