/*
 * Storable entity with one flag for whether keys are pending.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class PendingKeys(val keysInPendingState: Boolean) : StoreEntity
