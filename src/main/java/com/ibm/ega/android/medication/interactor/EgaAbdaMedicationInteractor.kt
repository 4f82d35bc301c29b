/*
 * Abda access contract: lookup by String id from Gettable, plus search by a query String that
 * returns AbdaMedicationInfo lists.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import io.reactivex.Single

interface EgaAbdaMedicationInteractor :
    Gettable<String, AbdaMedication> {
    fun search(query: String): Single<List<AbdaMedicationInfo>>
}
