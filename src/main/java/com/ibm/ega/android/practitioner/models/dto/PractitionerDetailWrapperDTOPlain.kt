/*
 * Wraps a single practitioner detail record under entry, which may be null.
 */
package com.ibm.ega.android.practitioner.models.dto

data class PractitionerDetailWrapperDTOPlain(
    val entry: PractitionerDetailDTOPlain?)
