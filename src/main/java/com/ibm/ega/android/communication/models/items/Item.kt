/*
 * Describes a billed item: sequence, quantity, service, date, net amount, details, encounters and
 * body site.
 */
package com.ibm.ega.android.communication.models.items

import org.threeten.bp.LocalDate

interface Item {
    val sequence: Int?
    val quantity: Quantity?
    val service: CodeableConcept?
    val serviceDate: LocalDate?
    val net: Money?

    val detail: List<Detail>?
    val encounter: List<Reference>?

    val bodySite: CodeableConcept?

}
