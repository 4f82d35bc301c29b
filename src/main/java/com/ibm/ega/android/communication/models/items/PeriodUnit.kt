/*
 * Closed set of seven singleton time units, so a when over PeriodUnit needs no else branch.
 */
package com.ibm.ega.android.communication.models.items

sealed class PeriodUnit {
    object SECOND : PeriodUnit()
    object MINUTE : PeriodUnit()
    object HOUR : PeriodUnit()
    object DAY : PeriodUnit()
    object WEEK : PeriodUnit()
    object MONTH : PeriodUnit()
    object YEAR : PeriodUnit()
}
