/*
 * Maps an AddressDTO to an Address by taking the decoded form of each wrapped field, and hands the
 * reverse mapping to Address.toDTO().
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.ega.android.communication.models.items.Address
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressConverter @Inject constructor() : ModelConverter<AddressDTO, Address> {
    /**
     * A null DTO field stays null instead of failing, and line is decoded element by element.
     */
    override fun to(objFrom: AddressDTO): Address = Address(
        line = objFrom.line?.map { b -> b.decoded },
        city = objFrom.city?.decoded,
        postalCode = objFrom.postalCode?.decoded,
        country = objFrom.country?.decoded
    )

    override fun from(objOf: Address): AddressDTO = objOf.toDTO()
}
