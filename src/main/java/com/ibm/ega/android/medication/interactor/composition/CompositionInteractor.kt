/*
 * Joins the composition repository and its identifier provider into a StandardInteractor with
 * String identifiers and EgaError failures. All behaviour comes from that base class, since this
 * class adds no members.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository
import com.ibm.ega.android.medication.models.medication.item.Composition

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionInteractor @Inject constructor(
    repository: CompositionRepository,
    identifierProvider: CompositionIdentifierProvider
) : StandardInteractor<String, Composition, EgaError>(repository, identifierProvider)
