package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import io.reactivex.Single

/**
 * A use case that maps a [Document] to a [DocumentDataEntity] and stores it as well.
 */
class SaveAsDocumentDataEntityUseCase constructor(
    private val store: EntityStore<DocumentDataEntity>,
    private val mapper: DocumentDataEntityMapper
) {

    /**
     * Saves a [Document] to the [store] using the [mapper]
     */
    fun execute(document: Document): Single<DocumentDataEntity> {
        // Mapping runs when execute is called, not on subscribe. A mapper exception is thrown to
        // the caller instead of arriving as a Single error.
        return store.save(mapper.documentToEntity(document))
    }
}
