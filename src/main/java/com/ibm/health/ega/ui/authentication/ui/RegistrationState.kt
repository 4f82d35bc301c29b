/*
 * Pairs a nullable user with a new-registration-flow flag, typed as a StoreEntity.
 */
package com.ibm.health.ega.ui.authentication.ui

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class RegistrationState(
    val user: String?,
    val isNewRegistrationFlow: Boolean
) : StoreEntity
