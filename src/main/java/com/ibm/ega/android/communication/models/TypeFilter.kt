/*
 * Two constants naming encounter kinds: dental and hospital.
 */
package com.ibm.ega.android.communication.models

enum class TypeFilter {
    DENTAL_ENCOUNTER,
    HOSPITAL_ENCOUNTER
}
