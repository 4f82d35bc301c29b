package com.ibm.ega.immunization

import com.ibm.ega.immunization.data.service.ImmunizationSyncService

/**
 * Alias only; both names refer to the same ImmunizationSyncService type.
 */
typealias ImmunizationServiceType = ImmunizationSyncService
