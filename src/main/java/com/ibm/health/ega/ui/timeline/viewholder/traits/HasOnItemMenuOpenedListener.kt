/*
 * Lets an implementing class carry a settable, nullable onItemMenuOpenedListener taking a
 * TimelinePresentation.
 */
package com.ibm.health.ega.ui.timeline.viewholder.traits

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

interface HasOnItemMenuOpenedListener {
    var onItemMenuOpenedListener: ((TimelinePresentation) -> Unit)?
}
