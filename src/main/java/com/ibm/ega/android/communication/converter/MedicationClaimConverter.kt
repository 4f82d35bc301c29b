/*
 * Maps a medication claim DTO into the domain model in one direction only. The DTO id becomes the
 * identifier, or "none" if absent. Only the first item's details are read, and each is paired with
 * its sequence number so the list can be ordered before the pairs are dropped.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.MedicationClaimDTO
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.MedicationClaimDetail
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationClaimConverter @Inject constructor(
    private val moneyConverter: MoneyConverter
) : ModelConverter<MedicationClaimDTO, MedicationClaim> {

    /**
     * A detail without a sequence gets Int.MAX_VALUE, so it sorts last. For example, sequences 2,
     * null, 1 come out as 1, 2, null. sortedBy is stable, so equal sequences keep their input
     * order. A missing item list or detail list yields an empty list.
     */
    override fun to(objFrom: MedicationClaimDTO): MedicationClaim = MedicationClaim(
        identifier = objFrom.id ?: "none",
        detail = objFrom.item?.firstOrNull()?.detail?.map {
            MedicationClaimDetail(
                text = it.service?.text?.decoded,
                money = it.net?.let { d -> moneyConverter.to(d) }
            ) to (it.sequence ?: Int.MAX_VALUE)
        }?.sortedBy { it.second }
            ?.map { it.first }
            ?: emptyList()
    )

    /**
     * The reverse mapping always throws, so fromEither on this converter always returns a left.
     */
    override fun from(objOf: MedicationClaim): MedicationClaimDTO {
        throw UnsupportedOperationException("MedicationClaim can not be converted to MedicationClaimDTO")
    }
}
