/*
 * Maps a practitioner to its local identifier, as a singleton function object injectable wherever
 * a (Practitioner) -> String is needed.
 */
package com.ibm.ega.android.practitioner.interactor

import com.ibm.ega.android.communication.models.items.Practitioner

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerIdentifierProvider @Inject constructor() : (Practitioner) -> String {
    override fun invoke(practitioner: Practitioner): String {
        return practitioner.localIdentifier
    }
}
