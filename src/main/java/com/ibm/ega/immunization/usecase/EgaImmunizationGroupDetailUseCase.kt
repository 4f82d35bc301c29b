/*
 * Contract for looking up one immunization group by name, optionally narrowed by an activity
 * definition filter, as one reactive result.
 */
package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations

import io.reactivex.Single

interface EgaImmunizationGroupDetailUseCase {

    fun get(groupName: String, filter: ActivityDefinitionFilter?): Single<GroupedImmunizations>
}
