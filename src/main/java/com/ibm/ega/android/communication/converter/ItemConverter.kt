/*
 * Converts an ItemDTO into a read-only Item view that is backed by the DTO, with each nested field
 * handled by an injected converter. The reverse direction is not supported and throws.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Detail
import com.ibm.ega.android.communication.models.items.Item
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.Reference
import org.threeten.bp.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ItemConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val detailConverter: DetailConverter,
    private val moneyConverter: MoneyConverter,
    private val quantityConverter: QuantityConverter,
    private val referenceConverter: ReferenceConverter
): ModelConverter<ItemDTO, Item> {
    /**
     * Nothing is converted here. The returned object keeps a reference to the DTO, so later
     * changes to the DTO's sequence show through. The other fields are converted once, on first
     * read, and then cached.
     */
    override fun to(objFrom: ItemDTO): Item {
        val dto = objFrom
        return object: Item {
            override val sequence: Int? get() = dto.sequence
            override val bodySite: CodeableConcept? by lazy {
                dto.bodySite?.let { codeableConceptConverter.to(it) }
            }
            override val detail: List<Detail>?  by lazy {
                dto.detail?.map { detailConverter.to(it) }
            }
            override val encounter: List<Reference>?  by lazy {
                dto.encounter?.map { referenceConverter.to(it) }
            }
            override val net: Money? by lazy {
                dto.net?.let { moneyConverter.to(it) }
            }
            override val quantity: Quantity? by lazy {
                dto.quantity?.let { quantityConverter.to(it) }
            }
            override val service: CodeableConcept? by lazy {
                dto.service?.let { codeableConceptConverter.to(it) }
            }
            override val serviceDate: LocalDate? by lazy {
                // The decoded text is parsed as an ISO date in yyyy-MM-dd form. A malformed value
                // throws on the first read of serviceDate, not when to() runs.
                dto.serviceDate?.decoded?.let { LocalDate.parse(it) }
            }

        }
    }

    /**
     * Calling this always throws UnsupportedOperationException, so an Item cannot be turned back
     * into an ItemDTO.
     */
    override fun from(objOf: Item): ItemDTO {
        throw UnsupportedOperationException()
    }
}
