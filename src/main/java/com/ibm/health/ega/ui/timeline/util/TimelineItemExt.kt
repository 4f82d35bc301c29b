/*
 * Reports whether a timeline item's author equals Author.User.
 */
package com.ibm.health.ega.ui.timeline.util

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.TimelineItem

fun TimelineItem.isOwnEntry(): Boolean = author == Author.User
