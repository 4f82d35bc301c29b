/*
 * Declares the view callback that drops a cached document by name.
 */
package com.ibm.health.ega.ui.document.entryflow.upload

interface DocumentUploadView {
    fun clearDocumentFromCache(name: String)
}
