/*
 * Supplies the identifier function passed to CompositionInteractor, which returns each
 * Composition's localIdentifier unchanged.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.medication.models.medication.item.Composition

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionIdentifierProvider @Inject constructor() : (Composition) -> String {

    override fun invoke(composition: Composition) = composition.localIdentifier
}
