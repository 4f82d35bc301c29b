/*
 * Builds an activity-definition filter from a profile's birth date and gender, returning null when
 * either is missing so no partial filter is created.
 */
package com.ibm.health.ega.ui.immunization

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

object UserProfileHelper {

    fun createActivityDefinitionFilter(profile: UserProfile): ActivityDefinitionFilter? {

        return if (profile.birthDate == null || profile.gender == null) {
            null
        } else {
            ActivityDefinitionFilter(
                profile.birthDate!!,
                profile.gender!!
            )
        }
    }
}
