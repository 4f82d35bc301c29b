/*
 * Robolectric tests for the medication plan facade and for the drug database lookup. The first
 * test gets the facade twice from its factory with the same Configuration and expects the same
 * object both times. It then parses a single page that marks itself as part of a longer plan, and
 * expects the parse to fail with the missing page numbers. The second test wires
 * GetMedicationPlanAbdaInfoUseCase to stubs: a plan holding one medication, and a drug database
 * that knows no PZN. It checks that this medication comes back unchanged.
 */
package com.ibm.ega.medicationplanxml

import arrow.core.Either
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanAbdaInfoUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An SDK facade built from its Configuration, with its checked-in Dagger component behind it.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanXMLProviderTest {

    /**
     * Factory.get is called twice with this very object, so assertSame holds only if the factory
     * hands back the facade it built for this configuration.
     */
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
        // test() subscribes a TestObserver, and errors().single() fails unless exactly one error
        // was emitted, so a successful parse also fails here.
        val error = provider.provideMedicationPlanXMLUseCase().parse(listOf(page1)).test().errors().single()

        // This Kotlin cast throws if the error has another type, and smart-casts error for the two
        // reads below.
        error as MedicationPlanXMLUseCaseException.MissingPagesException
        // Two pages in total with only page 1 given leaves exactly [2] missing.
        assertEquals(listOf(2), error.missingPages)
        assertEquals(2, error.totalPages)
    }

    @Test
    fun planMedicationWhosePznTheDrugDatabaseLacksStaysInThePlan() {
        // The medication is known only by its PZN coding, here "01234567", which is the key the
        // drug database is asked about.
        val medication = MedicationForMedicationPlan(
            id = "m1",
            code = MedicationCode(CodeableConceptItem(listOf(Coding(MedicationCode.SYSTEM_PZN, "01234567", display = "Ibuprofen 400")), "Ibuprofen 400"))
        )
        val plan = MedicationplanCompositionMedications(
            Composition(date = ZonedDateTime.now(), localIdentifier = "c1", identifier = "c1", serverFlag = ServerFlag.Empty),
            listOf(Either.right(medication))
        )
        // Drug database stub: get is empty for every id and search finds nothing, so no ABDA data
        // exists for any PZN.
        val drugDatabase = object : EgaAbdaMedicationInteractor {
            override fun get(id: String): Maybe<AbdaMedication> = Maybe.empty()
            override fun search(query: String): Single<List<AbdaMedicationInfo>> = Single.just(emptyList())
        }
        val plans = object : EgaGetMedicationPlanUseCase {
            // Returns the same plan for any composition id.
            override fun getCompositionAndMedications(compositionId: String) = Single.just(plan)
        }

        // blockingGet waits for the Single, and an error would be thrown here instead of reaching
        // the assertion.
        val result = GetMedicationPlanAbdaInfoUseCase(drugDatabase, MedicationAbdaConverter(), plans)
            .getMedicationPlanWithAbdaInfo("c1").blockingGet()

        // Equality on Either.right with the same medication shows it was kept as it was, neither
        // dropped nor swapped.
        assertEquals(listOf(Either.right(medication)), result.medications)
    }
}
