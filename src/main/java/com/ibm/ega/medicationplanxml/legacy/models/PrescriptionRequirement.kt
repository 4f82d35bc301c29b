/*
 * Prescription flag where NOT_SPECIFIED keeps an unknown answer apart from NO.
 */
package com.ibm.ega.medicationplanxml.legacy.models

enum class PrescriptionRequirement {
    NOT_SPECIFIED,
    NO,
    YES;
}
