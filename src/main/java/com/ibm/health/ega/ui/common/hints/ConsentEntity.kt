/*
 * Stores an optional gender and birth date; EMPTY has both set to null.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.common.persistence.StoreEntity

import org.threeten.bp.LocalDate

data class ConsentEntity(
    val gender: Gender?,
    val birthDate: LocalDate?
) : StoreEntity {
    companion object {
        val EMPTY = ConsentEntity(null, null)
    }
}
