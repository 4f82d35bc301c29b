/*
 * Holds one line of a medication plan as mutable, nullable fields, together with its child
 * excipients, ingredients and takings and a link back to its plan. copy builds a detached
 * duplicate of the scalar fields only, and accept walks the children before the row itself so that
 * a visitor sees every nested element first.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Row : Element<Row> {
    var type: RowType? = null
    var additionalRow: String? = null
    var alcoholicStrength: String? = null
    var contraindication: String? = null
    var creationDate: Date? = null
    var dosageEvening: String? = null
    var dosageMorning: String? = null
    var dosageNight: String? = null
    var dosageNoon: String? = null
    var dosageSpecial: String? = null
    var dosageUnitCode: String? = null
    var dosageUnitFreeText: String? = null
    var effectiveness: String? = null
    /**
     * Children are walked by accept but are not carried over by copy.
     */
    var excipients: Collection<Excipient>? = null
    var expireDate: Date? = null
    var famKey: String? = null
    var formulation: String? = null
    var generalNote: String? = null
    var id: Long? = null
    var importantNote: String? = null
    var ingestionNote: String? = null
    var ingredients: Collection<Ingredient>? = null
    var manufacturer: String? = null
    var medicationplan: Medicationplan? = null
    var name: String? = null
    var packagingSize: String? = null
    var pharmaceuticalFormAbbrev: String? = null
    var pharmaceuticalFormCategory: PharmaceuticalFormCategory? = null
    var pharmaceuticalFormCode: String? = null
    var pharmaceuticalFormName: String? = null
    var position: Int? = null
    var prescriptionRequirement: PrescriptionRequirement? = null
    var pzn: String? = null
    var reason: String? = null
    var storageNote: String? = null
    var subheadingCode: String? = null
    var subheadingText: String? = null
    var takingFrequency: Int? = null
    var takingType: TakingType? = null
    var takings: Collection<Taking>? = null
    var text: String? = null
    var validDate: Date? = null

    /**
     * Copies every scalar field but leaves id, medicationplan, excipients, ingredients and takings
     * null. The duplicate is therefore unsaved, belongs to no plan and has no children until a
     * caller attaches them. The Date fields are assigned by reference, so the duplicate shares the
     * same Date objects as the source.
     */
    override fun copy() = Row().also {
        it.alcoholicStrength = alcoholicStrength
        it.pharmaceuticalFormCode = pharmaceuticalFormCode
        it.pharmaceuticalFormAbbrev = pharmaceuticalFormAbbrev
        it.pharmaceuticalFormName = pharmaceuticalFormName
        it.pharmaceuticalFormCategory = pharmaceuticalFormCategory
        it.takingFrequency = takingFrequency
        it.takingType = takingType
        it.dosageUnitCode = dosageUnitCode
        it.dosageMorning = dosageMorning
        it.dosageNoon = dosageNoon
        it.dosageEvening = dosageEvening
        it.dosageNight = dosageNight
        it.dosageSpecial = dosageSpecial
        it.dosageUnitFreeText = dosageUnitFreeText
        it.reason = reason
        it.validDate = validDate
        it.expireDate = expireDate
        it.name = name
        it.manufacturer = manufacturer
        it.generalNote = generalNote
        it.storageNote = storageNote
        it.packagingSize = packagingSize
        it.pzn = pzn
        it.formulation = formulation
        it.text = text
        it.prescriptionRequirement = prescriptionRequirement
        it.subheadingCode = subheadingCode
        it.subheadingText = subheadingText
        it.position = position
        it.type = type
        it.ingestionNote = ingestionNote
        it.additionalRow = additionalRow
        // The creation date is not copied; the duplicate is stamped with the current time at the
        // moment copy runs.
        it.creationDate = Date()
        it.famKey = famKey
        it.contraindication = contraindication
        it.effectiveness = effectiveness
        it.importantNote = importantNote
    }

    /**
     * Visits in post-order: all excipients, then all ingredients, then all takings, and only then
     * the row. A visitor can therefore gather its children's data before handling the row, and
     * null collections are simply skipped.
     */
    override fun accept(visitor: Visitor) {
        excipients?.forEach { it.accept(visitor) }
        ingredients?.forEach { it.accept(visitor) }
        takings?.forEach { it.accept(visitor) }
        visitor.visit(this)
    }
}
