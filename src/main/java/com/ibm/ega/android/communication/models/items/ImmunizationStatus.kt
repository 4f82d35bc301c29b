/*
 * Lists immunization states; each rawType equals its constant's own name.
 */
package com.ibm.ega.android.communication.models.items

enum class ImmunizationStatus(val rawType: String) {
    UNKNOWN("UNKNOWN"),
    DUE_SOON("DUE_SOON"),
    DUE_IN("DUE_IN"),
    DUE_SINCE("DUE_SINCE"),
    INSUFFICIENT("INSUFFICIENT"),
    SUFFICIENT("SUFFICIENT");
}
