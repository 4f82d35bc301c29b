/*
 * Single shared exception instance signalling that encounters cannot be written by the client.
 */
package com.ibm.ega.encounter.exception

object EncounterReadOnlyException :
    UnsupportedOperationException("Encounters are read only because they represent imported data which can not be posted by the client.")
