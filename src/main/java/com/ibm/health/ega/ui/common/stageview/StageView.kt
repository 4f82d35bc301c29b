/*
 * Contract for a view that can show or hide its stage view on request.
 */
package com.ibm.health.ega.ui.common.stageview

interface StageView {
    fun toggleStageView(visibility: Boolean)
}
