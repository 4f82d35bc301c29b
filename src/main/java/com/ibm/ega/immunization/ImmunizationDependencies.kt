/*
 * Builds a ready-to-use set of immunization interactors for one environment when constructed. A
 * communication configuration is created first and reused by both the communication provider and
 * the immunization provider, so both see the same environment. Fields are then filled from those
 * providers.
 */
package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain

import okhttp3.OkHttpClient

/**
 * The environment defaults to Dev when none is given.
 */
class ImmunizationDependencies(private val environment: Environment = Environment.Dev) {

    lateinit var reasonCodeInteractor: Listable<ReasonCodePlain, EgaError>
    private lateinit var sessionInteractor: SessionInteractor
    private lateinit var okHttpClient: OkHttpClient
    lateinit var vaccineCodeInteractor: Listable<VaccineCodePlain, EgaError>
    lateinit var immunizationInteractor: EgaImmunizationInteractor

    /**
     * Every lateinit field is assigned here during construction, so reading them afterwards cannot
     * hit an uninitialised property unless provider setup throws.
     */
    init {
        initialise()
    }

    private fun initialise() {
        val communicationConfiguration = CommunicationProvider.Configuration(environment)
        val communicationProvider = CommunicationProvider.Factory.get(communicationConfiguration)
        // Wraps the same communication configuration so immunization dependencies target the
        // environment chosen above.
        val immunizationProvider = ImmunizationProvider.Factory.get(
            ImmunizationProvider.Configuration(
                communicationConfiguration
            )
        )

        sessionInteractor = communicationProvider.provideSessionInteractor()
        okHttpClient = communicationProvider.provideOkHttpClient()
        vaccineCodeInteractor = immunizationProvider.provideVaccineCodeInteractor()
        reasonCodeInteractor = immunizationProvider.provideReasonCodeInteractor()
        immunizationInteractor = immunizationProvider.provideImmunizationInteractor()
    }

}
