package com.ibm.ega.android.practitioner.models.dto

/**
 * DTO Model
 * @property time Surgery time
 * @property type Type of the surgery hour
 * @property lbl Label of surgery
 * @constructor
 */
data class SurgeryHourDTOPlain(
        val time: String?,
        val type: String?,
        val lbl: String?
)
