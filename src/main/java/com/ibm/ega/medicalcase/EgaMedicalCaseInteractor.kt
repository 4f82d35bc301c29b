/*
 * Declares the medical-case interactor contract. It extends the generic Interactor, keyed by
 * String ids over MedicalCase with EgaError failures, and adds entry-level operations. Results
 * come back as RxJava Single or Completable streams, and some of them carry the outcome in an
 * Arrow Either.
 */
package com.ibm.ega.medicalcase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import io.reactivex.Completable
import io.reactivex.Single

/**
 *  Interactor which has all functionpalities of a medical case
 */
interface EgaMedicalCaseInteractor : Interactor<String, MedicalCase, EgaError> {
    /**
     * Adds an entry to the case with the given id, and reports success or an EgaError inside the
     * Either.
     */
    fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>>

    fun updateMedicalCaseEntry(
        metaObject: Meta?,
        newEntry: MedicalCaseEntry
    ): Completable

    fun listForId(id: String, objType: ObjectType): Single<List<MedicalCase>>

    fun removeEntryFromMedicalCase(medicalCase: MedicalCase, objectId: String, objectType: ObjectType): Single<MedicalCase>

    /**
     * The object id is nullable, and failures can arrive as an EgaError Left.
     */
    fun deleteEntryFromAllMedicalCases(
        objType: ObjectType,
        objId: String?
    ): Single<Either<EgaError, Unit>>
}
