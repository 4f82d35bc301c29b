/*
 * Provides one shared exception instance signalling that conditions are read-only.
 */
package com.ibm.ega.condition.models.exception

object ConditionReadOnlyException : UnsupportedOperationException("Conditions are read only because they represent imported data which can not be posted by the client.")
