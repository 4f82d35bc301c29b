package com.ibm.ega.immunization

/**
 * Alias only; both names refer to the same ImmunizationService type.
 */
typealias ImmunizationServiceType = ImmunizationService
