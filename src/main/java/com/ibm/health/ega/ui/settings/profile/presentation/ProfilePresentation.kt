/*
 * Wraps a user profile so the profile screen receives it as one value.
 */
package com.ibm.health.ega.ui.settings.profile.presentation

import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

data class ProfilePresentation(val info: UserProfile)
