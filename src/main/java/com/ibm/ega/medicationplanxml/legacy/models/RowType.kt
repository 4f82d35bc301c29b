/*
 * Lists the kinds of row that a medication plan can hold.
 */
package com.ibm.ega.medicationplanxml.legacy.models

enum class RowType {
    MEDICATION,
    FREE_TEXT,
    FORMULATION,
    SUBHEADING_CODE,
    SUBHEADING_TEXT
}
