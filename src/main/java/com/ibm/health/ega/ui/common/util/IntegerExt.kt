/*
 * Maps month numbers onto the string resource ids of their labels.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.health.ega.ui.R

private const val JANUARY = 1
private const val FEBRUARY = 2
private const val MARCH = 3
private const val APRIL = 4
private const val MAY = 5
private const val JUNE = 6
private const val JULY = 7
private const val AUGUST = 8
private const val SEPTEMBER = 9
private const val OCTOBER = 10
private const val NOVEMBER = 11
private const val DECEMBER = 12

private val valueToTextMonthMap = mapOf(
    JANUARY to R.string.ega_jan_label,
    FEBRUARY to R.string.ega_feb_label,
    MARCH to R.string.ega_mar_label,
    APRIL to R.string.ega_apr_label,
    MAY to R.string.ega_may_label,
    JUNE to R.string.ega_jun_label,
    JULY to R.string.ega_jul_label,
    AUGUST to R.string.ega_aug_label,
    SEPTEMBER to R.string.ega_sep_label,
    OCTOBER to R.string.ega_oct_label,
    NOVEMBER to R.string.ega_nov_label,
    DECEMBER to R.string.ega_dec_label
)

/**
 * Months run from 1 for January to 12 for December, so 3 gives the March label id. Any other
 * value, such as 0 or 13, returns null, so callers must handle a missing resource.
 */
fun Int.toMonthStringRes() = valueToTextMonthMap[this]
