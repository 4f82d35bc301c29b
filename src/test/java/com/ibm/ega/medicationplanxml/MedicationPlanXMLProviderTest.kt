package com.ibm.ega.medicationplanxml

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An SDK facade built from its Configuration, with its checked-in Dagger component behind it.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanXMLProviderTest {

    private val configuration = MedicationPlanXMLProvider.Configuration(
        CommunicationProvider.Configuration(Environment.Test),
        RuntimeEnvironment.getApplication(),
        "ega-client",
        "ega"
    )

    @Test
    fun facadeIsBuiltOncePerConfigurationAndParsesThroughItsComponent() {
        val provider = MedicationPlanXMLProvider.Factory.get(configuration)
        assertSame(provider, MedicationPlanXMLProvider.Factory.get(configuration))

        // Page 1 of a two-page plan: the parser reads it and the use case reports the page still missing.
        val page1 = """<MP v="25" U="0123456789ABCDEF0123456789ABCDEF" l="de-DE" a="1" z="2"></MP>"""
        val error = provider.provideMedicationPlanXMLUseCase().parse(listOf(page1)).test().errors().single()

        error as MedicationPlanXMLUseCaseException.MissingPagesException
        assertEquals(listOf(2), error.missingPages)
        assertEquals(2, error.totalPages)
    }
}
