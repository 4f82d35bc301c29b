/*
 * Fixes Interactor's type arguments to String, Encounter and EgaError without adding members.
 */
package com.ibm.ega.encounter

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.encounter.models.encounter.item.Encounter

interface EgaEncounterInteractor :
    Interactor<String, Encounter, EgaError>
