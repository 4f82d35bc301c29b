/*
 * Holds a questionnaire's version, title, status and sections as a StoreEntity. It also keeps a
 * current linkId and an edit flag, which defaults to false.
 */
package com.ibm.health.ega.ui.anamnesis.store

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireType
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class QuestionnaireEntity(val version: String?,
                               val title: String?,
                               val status: QuestionnaireType,
                               val sections: List<QuestionnaireSection>,
                               val currentLinkId: String,
                               val editMode: Boolean = false
): StoreEntity {

    companion object {
        /**
         * Empty instance with null version and title, UNKNOWN status, no sections, a blank
         * currentLinkId and editMode false.
         */
        val EMPTY = QuestionnaireEntity(
            version = null,
            title = null,
            status = QuestionnaireType.UNKNOWN,
            sections = emptyList(),
            currentLinkId = ""
        )
    }
}
