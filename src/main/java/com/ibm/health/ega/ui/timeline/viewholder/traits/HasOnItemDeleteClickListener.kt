/*
 * Lets an implementing class carry a settable, nullable onDeleteClickListener taking a
 * TimelinePresentation.
 */
package com.ibm.health.ega.ui.timeline.viewholder.traits

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

interface HasOnItemDeleteClickListener {
    var onDeleteClickListener: ((TimelinePresentation) -> Unit)?
}
