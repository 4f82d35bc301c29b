/*
 * Unlike the singleton tabs, each instance holds one TimelineFilter and passes that same filter to
 * every timeline fragment it creates.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.timeline.TimelineFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

internal class TimelineFilterTab(private val timelineFilter: TimelineFilter) : () -> TimelineFragment {

    override fun invoke(): TimelineFragment {
        return TimelineFragment.newInstance(timelineFilter)
    }
}
