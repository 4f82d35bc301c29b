/*
 * Converts questionnaire responses between transfer and item form in both directions, handing
 * references, answers and meta information to the injected converters. An incoming response is
 * marked as synced: its status is read from the decoded value, its meta gets a sort date, and a
 * Synced flag carries the created time, the last-update time and the revision. An outgoing
 * response sends its status base64-encoded and leaves two constructor arguments null.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireAnswerStatus
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireResponseResourceConverter @Inject constructor(
        private val metaConverter: MetaConverter,
        private val referenceConverter: ReferenceConverter,
        private val answerConverter: AnswerConverter,
        ) : ModelConverter<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource> {
    override fun to(objFrom: QuestionnaireResponseResourceDTO): QuestionnaireResponseResource {
        // Both id and localIdentifier come from the same DTO id, and each falls back to the same
        // placeholder text when the id is absent.
        val identifier = objFrom.id ?: "NONE"
        val qrid = objFrom.id ?: "NONE"
        // A missing questionnaire reference aborts the whole mapping with a MappingException.
        val qnReference = objFrom.questionnaire?.let { referenceConverter.to(it) }
                ?: throw NetworkError.MappingException("questionnaireReference can't be null")

        // Missing answers become an empty list, so the item never gets null answers from this
        // direction.
        val items = objFrom.answers?.map { answerConverter.to(it) } ?: emptyList()

        // A missing status falls back to UNKNOWN's raw type, so fromString always gets a string. A
        // missing meta sortDate is filled from lastUpdate before conversion. The Synced flag uses
        // revision "0" when the DTO has none.
        return QuestionnaireResponseResource(
                id = identifier,
                localIdentifier = qrid,
                questionnaire = qnReference,
                answers = items,
                status = QuestionnaireAnswerStatus.fromString(
                        objFrom.status?.decoded ?: QuestionnaireAnswerStatus.UNKNOWN.rawType
                ),
                revision = objFrom.revision,
                meta = objFrom.metaInformation?.let { metaConverter.to(it.copy(sortDate = it.sortDate
                        ?: it.lastUpdate)) },
                serverFlag = ServerFlag.Synced(
                        objFrom.metaInformation?.created?.toZonedDateTime(),
                        objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                        objFrom.revision ?: "0")
        )
    }


    override fun from(objOf: QuestionnaireResponseResource): QuestionnaireResponseResourceDTO {
        val questionnaireRef = referenceConverter.from(objOf.questionnaire)
        // Unlike the to direction, null answers pass through as null here instead of becoming an
        // empty list.
        val answers = objOf.answers?.map { answerConverter.from(it) }
        // The status goes out as the base64 form of its raw type, the counterpart of reading
        // status.decoded in the to direction.
        val base64status = objOf.status.rawType.plainStringToBase64Value()

        // The fourth and fifth arguments are always null, so nothing from the item fills them.
        return QuestionnaireResponseResourceDTO(
                questionnaireRef,
                answers,
                base64status,
                null,
                null,
                objOf.meta?.let { m -> metaConverter.from(m) }
        )
    }
}
