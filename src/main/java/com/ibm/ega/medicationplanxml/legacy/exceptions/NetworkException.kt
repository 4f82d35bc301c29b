package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Super class for all network exceptions
 */
abstract class NetworkException(message: String, cause: Throwable?) : MedicationplanException(message, cause)
