/*
 * Exception with a fixed message for an encounter whose date is invalid.
 */
package com.ibm.ega.encounter.exception

class EncounterInvalidDateException() : IllegalStateException("Date is invalid")
