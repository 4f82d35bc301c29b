/*
 * Stages of the entry flow. EMPTY starts in CREATE, and the mapper builds UPDATE entities.
 */
package com.ibm.health.ega.ui.document.entryflow

enum class DocumentState {
    CREATE,
    UPDATE,
    UPDATE_FILE
}
