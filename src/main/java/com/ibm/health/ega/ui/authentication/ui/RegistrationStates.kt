/*
 * Wraps a list of RegistrationState values as one StoreEntity, empty by default.
 */
package com.ibm.health.ega.ui.authentication.ui

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class RegistrationStates(val statesList: List<RegistrationState> = emptyList()) : StoreEntity
