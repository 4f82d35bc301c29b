/*
 * Maps a MoneyDTO into a Money item by reading each field's decoded value. The reverse mapping is
 * not supported and always throws.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.items.Money
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MoneyConverter @Inject constructor() :
    ModelConverter<MoneyDTO, Money> {

    override fun to(objFrom: MoneyDTO): Money {
        // A missing value becomes zero. A decoded string that is not a number makes BigDecimal
        // throw NumberFormatException.
        val value = objFrom.value?.decoded?.let { BigDecimal(it) }
            ?: BigDecimal.ZERO
        val code = objFrom.code?.decoded
        return Money(value, code)
    }

    override fun from(objOf: Money): MoneyDTO {
        throw UnsupportedOperationException("Money can not be converted to MoneyDTO")
    }
}
