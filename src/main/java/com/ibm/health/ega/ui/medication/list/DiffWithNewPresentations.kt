/*
 * Pairs a new presentation list with the DiffUtil result of diffing it against the previous pair's
 * list; the previous diff is ignored, so each output can be fed back as the next input.
 */
package com.ibm.health.ega.ui.medication.list

import androidx.recyclerview.widget.DiffUtil

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

import io.reactivex.functions.BiFunction

internal object DiffWithNewPresentations :
    BiFunction<Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>, List<TimelinePresentation>,
            Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>> {

    override fun apply(
        old: Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>,
        new: List<TimelinePresentation>
    ) = new to DiffUtil.calculateDiff(MedicationFragment.DiffUtilCallback(old.first, new))
}
