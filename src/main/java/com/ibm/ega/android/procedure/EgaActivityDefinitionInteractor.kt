/*
 * Names the filtering list of activity definitions, queried through an activity definition filter,
 * as the activity definition interactor.
 */
package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter

typealias EgaActivityDefinitionInteractor = EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
