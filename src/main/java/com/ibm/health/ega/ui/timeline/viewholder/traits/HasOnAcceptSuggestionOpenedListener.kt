/*
 * Lets an implementing class carry a settable, nullable onClickAcceptListener taking a
 * TimelinePresentation.
 */
package com.ibm.health.ega.ui.timeline.viewholder.traits

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

interface HasOnAcceptSuggestionOpenedListener {
    var onClickAcceptListener: ((TimelinePresentation) -> Unit)?
}
