package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.functions.Predicate

/**
 * Predicate to filter immunization with encounter id.
 */
object ImmunizationWithEncounterId : Predicate<Immunization> {
    /**
     * Rejects immunizations lacking an encounter or an encounter id.
     */
    override fun test(it: Immunization): Boolean = it.encounter?.id != null
}
