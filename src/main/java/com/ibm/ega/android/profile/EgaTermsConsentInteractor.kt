/*
 * Adds no members; it only inherits Exportable typed with EgaError and Consent.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent

interface EgaTermsConsentInteractor : Exportable<EgaError, Consent>
