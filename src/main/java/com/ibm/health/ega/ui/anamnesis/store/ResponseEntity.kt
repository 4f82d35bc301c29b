/*
 * Wraps a questionnaire response as a StoreEntity, with isNew true unless given otherwise.
 */
package com.ibm.health.ega.ui.anamnesis.store

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class ResponseEntity(val responseResource: QuestionnaireResponseResource, val isNew: Boolean = true): StoreEntity
