/*
 * Converts a parsed medication plan, plus a list of scanned barcode strings, into one FHIR-style
 * Composition and a list of MedicationStatement/Medication pairs. The to method builds the
 * plan-level extensions, the contained patient and practitioner, and then the sections. Row
 * sections come first from addSections, and then the health-concern and allergy sections from
 * addObservationsAndAllergy. One MedicationCount instance is created for each conversion and
 * shared by every builder, so the generated local ids ("medstmtN", "oN", "obsN", "listN") are
 * unique within a single Composition and start again at 0 on the next call. Dates go through a
 * Date-to-string-to-ZonedDateTime path in UTC, while observation times use the system zone.
 */
package com.ibm.ega.medicationplanxml.converter

import android.util.Base64
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.util.fractionToDoubleOrNull
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.AllergyIntoleranceCode
import com.ibm.ega.android.communication.models.items.Annotation
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.ObservationCategory
import com.ibm.ega.android.communication.models.items.ObservationCode
import com.ibm.ega.android.communication.models.items.ObservationValueCodeableConcept
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.medication.models.abda.MedicationFormAbdaCoding
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.Content
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Package
import com.ibm.ega.android.medication.models.medication.item.Ratio
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import com.ibm.ega.medicationplanxml.legacy.models.HealthStatus
import com.ibm.ega.medicationplanxml.legacy.models.MedicalFacility
import com.ibm.ega.medicationplanxml.legacy.models.MedicationTimingCodeableConcept
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.PrescriptionRequirement
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType
import com.ibm.ega.medicationplanxml.legacy.models.Sex
import com.ibm.ega.medicationplanxml.legacy.models.TakingType
import com.ibm.ega.medicationplanxml.models.item.MedicationPlanCompositionConverterResult
import com.ibm.ega.medicationplanxml.models.item.MedicationStatementAndMedication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Stateless converter: it keeps no fields, and all counters live in a MedicationCount local to
 * each call, so one singleton instance can serve every conversion. Only the to direction produces
 * output.
 */
@Singleton
class MedicationPlanCompositionConverter @Inject constructor() :
    ModelConverter<Pair<Medicationplan, List<String>>, MedicationPlanCompositionConverterResult> {

    /**
     * Assembles the result in a fixed order. Extensions come first, then the patient and
     * practitioner, then the barcode extensions, then the row sections, and then the health
     * sections. The order of sections and contained resources in the Composition follows this
     * order. A printDate that neither date parser accepts makes toBMPZonedDateTime throw, and that
     * exception leaves this method uncaught.
     */
    override fun to(objFrom: Pair<Medicationplan, List<String>>): MedicationPlanCompositionConverterResult {
        val medicationplan = objFrom.first


        // Fresh counters for each call, so ids restart at 0 for every converted plan.
        val counts = MedicationCount()
        // Extensions
        val extensions = mutableListOf<Extension>()
        // One period extension is added when at least one bound exists, and each bound is
        // converted on its own. A bound is formatted in UTC as "yyyy-MM-ddTHH:mm:ss.SSSZ", its
        // trailing "Z" is stripped so ISO_LOCAL_DATE_TIME can parse it, and it is then pinned back
        // to UTC.
        if (medicationplan.expireDate != null || medicationplan.validDate != null) {
            extensions.add(
                Extension(
                    url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_PERIOD.value,
                    valuePeriod = Period(
                        start = medicationplan.validDate?.let { timeToDtoValue(it) }
                            ?.let { toBMPZonedDateTime(it.removeSuffix("Z")) },
                        end = medicationplan.expireDate?.let { timeToDtoValue(it) }
                            ?.let { toBMPZonedDateTime(it.removeSuffix("Z")) }
                    )
                )
            )
        }
        // The three integer extensions are each added only when their source value is present, and
        // each is converted with toInt.
        medicationplan.patchNumber?.let {
            extensions.add(Extension(url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER.value, valuePositiveInt = it.toInt()))
        }
        medicationplan.version?.let {
            extensions.add(Extension(url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_VERSION.value, valuePositiveInt = it.toInt()))
        }
        medicationplan.pageCount?.let {
            extensions.add(Extension(url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES.value, valuePositiveInt = it.toInt()))
        }

        // Without patient data, a bare Patient with the same fixed id "pat0001" is used, so the
        // Composition subject and every statement or observation subject still resolve to a
        // contained resource.
        val patient = medicationplan.patient?.let { toPatient(it) }
            ?: Patient(id = "pat0001")

        // The practitioner exists only when the plan has a medical facility, and its id is always
        // "p0001".
        val practitioner = medicationplan.medicalFacility?.let { toSupplier(it) }

        // Each barcode string becomes its own extension, in input order. The bytes come from
        // Kotlin's UTF-8 toByteArray, and Base64.DEFAULT inserts line breaks into the encoded
        // text.
        extensions.addAll(objFrom.second.map { url ->
            Extension(
                url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_BARCODE.value,
                valueString = Base64.encodeToString(
                    url.toByteArray(),
                    Base64.DEFAULT
                )
            )
        })

        // These accumulators are filled in place by addSections and addObservationsAndAllergy, and
        // then read when the Composition is built.
        val sections = mutableListOf<Section>()
        val medicationStatementAndMedications = mutableListOf<MedicationStatementAndMedication>()
        val listItems: MutableList<ListItem> = mutableListOf()
        val allergyintolerances: MutableList<AllergyIntolerance> = mutableListOf()
        // Rows must be converted before the health status, because sections are appended to the
        // same list and row sections are expected to come first.
        medicationplan.rows?.let {
            addSections(
                sections,
                medicationStatementAndMedications,
                listItems,
                it,
                patient,
                counts
            )
        }

        val observations = mutableListOf<Observation>()
        // Health-status sections are appended after the row sections, and the observations and
        // allergies collected here are added to contained.
        medicationplan.healthStatus?.let {
            addObservationsAndAllergy(
                sections,
                observations,
                allergyintolerances,
                patient,
                it,
                counts
            )
        }

        // The contained order is patient, then practitioner if any, then list items, then
        // observations, then allergies. Each Section entry points into this list through a "#id"
        // reference.
        val composition = Composition(
            section = sections,
            contained = listOfNotNull(patient, practitioner)
                .plus(listItems)
                .plus(observations)
                .plus(allergyintolerances),
            uid = medicationplan.guid?.let {
                // The plan guid becomes the Composition uid under a fixed naming system, and no
                // uid is set when the guid is absent.
                Identifier("http://fhir.ega.de/NamingSystem/ega-medplanid", it.toString(), null)
            },
            language = medicationplan.locale,
            extension = extensions,
            subject = patient.toReference(),
            date = medicationplan.medicalFacility?.printDate?.let { toBMPZonedDateTime(it) }
                ?: ZonedDateTime.now(),
            authorReference = practitioner?.id?.let {
                // The author is a local reference to the contained practitioner, labelled with the
                // facility name, and is null when there is no facility.
                listOf(Reference(
                    reference = "#${it}",
                    display = medicationplan.medicalFacility?.name
                ))
            },
            status = "NONE",
            title = "Patientenbezogener Medikationsplan",
            localIdentifier = "NONE",
            identifier = "NONE",
            serverFlag = ServerFlag.Empty
        )


        return MedicationPlanCompositionConverterResult(
            composition,
            medicationStatementAndMedications
        )
    }

    /**
     * Tries the dashed ISO form first and then the compact "yyyyMMdd" form. A birthday matching
     * neither yields null, so the patient simply has no birthDate.
     */
    private fun toBirthDate(birthDateAsString: String): LocalDate? {
        return try {
            LocalDate.parse(birthDateAsString, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (parseException: DateTimeParseException) {
            // This fallback accepts strings such as "yyyyMMdd" written as eight digits with no
            // separators.
            try { // "yyyyMMdd"
                LocalDate.parse(birthDateAsString, DateTimeFormatter.ofPattern("yyyyMMdd"))
            } catch (parseException2: DateTimeParseException) {
                null
            }
        }
    }

    /**
     * Every result is in UTC. A full local date-time is used as is. A date-only string goes
     * through the toLocalDate extension and becomes midnight UTC. Input with an offset or a
     * trailing "Z" is rejected by the first parser, which is why the callers strip "Z".
     */
    private fun toBMPZonedDateTime(dateTimeAsString: String): ZonedDateTime {
        return try {
            ZonedDateTime.of(
                LocalDateTime.parse(
                    dateTimeAsString,
                    DateTimeFormatter.ISO_LOCAL_DATE_TIME
                ),
                ZoneOffset.UTC
            )
        } catch (parseException: DateTimeParseException) {
            // If the fallback returns null or throws anything, the original DateTimeParseException
            // is rethrown, so callers see a single exception type.
            try {
                dateTimeAsString.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)
                    ?: throw parseException
            } catch (ex: Exception) {
                throw parseException
            }
        }
    }

    /**
     * Groups the rows into lists. Every MEDICATION or FORMULATION row adds a statement/medication
     * pair and a reference to the current group. A heading row (free text, subheading text or
     * known subheading code) closes the current group and opens a new one titled by that heading.
     * Each closed group becomes one ListItem and one Section that references it.
     */
    private fun addSections(
        sections: MutableList<Section>,
        medicationStatementAndMedications: MutableList<MedicationStatementAndMedication>,
        listItems: MutableList<ListItem>,
        rows: Collection<Row>,
        patient: Patient,
        medicationCount: MedicationCount
    ) {
        // The state of the open group. A null coding means medication rows have arrived with no
        // heading yet; the resulting list has no title, and its section title is "".
        var currentListCoding: ListItemCodeableConcept? = null
        var currentListEntries: MutableList<Reference> = mutableListOf()

        // Worked example for rows [MEDICATION, SUBHEADING_CODE "412", MEDICATION, MEDICATION,
        // FREE_TEXT "x"]. The result is list0 (untitled, 1 entry), list1 ("Dauermedikation", 2
        // entries) and, from the final flush, list2 ("x", 0 entries, with the free-text section
        // code).
        fun flushList() {
            // A group with neither a heading nor entries produces nothing. This covers two
            // headings in a row when the first has text, and an empty rows collection.
            if (currentListCoding != null || currentListEntries.isNotEmpty()) {
                val list = ListItem(
                    id = "list${medicationCount.listCount++}",
                    title = currentListCoding?.text,
                    code = currentListCoding,
                    entry = currentListEntries
                )
                listItems.add(list)
                sections.add(
                    Section(
                        code = when {
                            // The section kind depends only on whether the group holds medication
                            // entries: a heading with no medications is treated as free text.
                            currentListEntries.isEmpty() -> SectionCodeableConcept.SECTION_CODEABLE_CONCEPT_FREE_TEXT
                            else -> SectionCodeableConcept.SECTION_CODEABLE_CONCEPT_MEDICATION
                        },
                        title = currentListCoding?.text ?: "",
                        entry = listOf(list).toReferences()
                    )
                )
            }
            // The state is reset after every flush, whether or not anything was emitted, so
            // entries never carry over into the next group.
            currentListCoding = null
            currentListEntries = mutableListOf()
        }

        // Rows are handled in collection order, which decides both the grouping and the order of
        // the numeric id suffixes.
        rows.forEach {
            // Rows with a null type, and any type not listed below, are skipped and do not close
            // the current group.
            it.type?.let { rowType ->
                when (rowType) {
                    // The statement is built before the medication, so medicationStatementCount
                    // and manufacturerCount advance independently, each by at most one per row.
                    RowType.MEDICATION, RowType.FORMULATION -> {
                        val medicationStatement = it.toMedicationStatement(patient, medicationCount)
                        // For FORMULATION rows the medication text becomes the row's formulation,
                        // falling back to the medication name and then to "", while the PZN
                        // codings are kept.
                        val medication = it.toMedicationForMedicationPlan(medicationCount).let { medicationForMP ->
                            if (rowType == RowType.FORMULATION) {
                                medicationForMP.copy(
                                    code = MedicationCode(
                                        CodeableConceptItem(
                                            text = it.formulation ?: medicationForMP.code?.text
                                            ?: "",
                                            coding = medicationForMP.code?.coding
                                                ?: listOf()
                                        )
                                    )
                                )
                            } else medicationForMP
                        }

                        val medicationStatementAndMedication =
                            MedicationStatementAndMedication(medicationStatement, medication)

                        // The pair is recorded, and its statement is referenced as "#medstmtN"
                        // from the open group. The statement and its medication are returned
                        // separately and are not placed in contained.
                        medicationStatementAndMedication.medicationStatement.id?.let {
                            medicationStatementAndMedications.add(
                                medicationStatementAndMedication
                            )
                            currentListEntries.add(
                                Reference(reference = "#${it}")
                            )
                        }

                    }
                    // A FREE_TEXT row with null text is ignored entirely and does not start a new
                    // group.
                    RowType.FREE_TEXT -> it.text?.let { text ->
                        flushList()
                        currentListCoding = ListItemCodeableConcept(
                            CodeableConceptItem(
                                coding = listOf(),
                                text = text
                            )
                        )
                    }
                    // A subheading text becomes the title of a new group, with no codings.
                    RowType.SUBHEADING_TEXT -> it.subheadingText?.let { subheadingText ->
                        flushList()
                        currentListCoding = ListItemCodeableConcept(
                            CodeableConceptItem(coding = listOf(), text = subheadingText)
                        )
                    }
                    // Only codes known to subheadingCodeToTitleOrNull start a new group. An
                    // unknown code is dropped without flushing, so the medications that follow
                    // stay in the previous group.
                    RowType.SUBHEADING_CODE -> it.subheadingCode?.let { subheadingCode ->
                        subheadingCodeToTitleOrNull(subheadingCode)?.let { theText ->
                            flushList()
                            currentListCoding = ListItemCodeableConcept(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://fhir.de/CodeSystem/kbv/s-bmp-zwischenueberschrift",
                                            code = it.subheadingCode ?: "",
                                            display = theText
                                        )
                                    ),
                                    text = theText
                                )
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Emits the last open group, since no heading row follows it to trigger the flush.
        flushList()
    }

    /**
     * Maps the facility to a contained practitioner with the fixed id "p0001". The name is set
     * only when non-empty. The address is omitted when street, city and postal code are all null.
     * Identifiers and telecom entries are built only from the fields that are present.
     */
    private fun toSupplier(medicalFacility: MedicalFacility): ContainedPractitioner {
        return ContainedPractitioner(
            id = "p0001",
            name = medicalFacility.name?.nullIfEmpty()?.let {
                listOf(
                    HumanName(
                        text = it
                    )
                )
            },
            address = if (medicalFacility.city == null && medicalFacility.street == null && medicalFacility.postalCode == null) {
                null
            } else {
                // The street becomes a one-element line list. The country is never set from the
                // facility.
                listOf(
                    Address(
                        line = medicalFacility.street?.let { listOf(it) },
                        city = medicalFacility.city,
                        postalCode = medicalFacility.postalCode,
                        country = null
                    )
                )
            },
            identifier = listOfNotNull(
                medicalFacility.laNr?.let { Identifier("http://fhir.de/NamingSystem/kbv/lanr", it, null) },
                medicalFacility.kik?.let { Identifier("http://fhir.de/NamingSystem/arge-ik/iknr", it, null) },
                medicalFacility.idf?.let { Identifier("http://fhir.de/NamingSystem/bfarm/btmnr", it, null) }
            ),
            telecom = listOfNotNull(
                medicalFacility.phone?.let { ContactPoint("PHONE", it) },
                medicalFacility.mail?.let { ContactPoint("EMAIL", it) }
            )
        )
    }


    /**
     * Builds up to six observations in the fixed order pregnant, breastfeed, height, creatinine,
     * weight, free text, and then an optional allergy. A counter is incremented only when its
     * value is present, so ids stay contiguous: for example, height and weight alone give obs0 and
     * obs1.
     */
    private fun addObservationsAndAllergy(
        sections: MutableList<Section>,
        observations: MutableList<Observation>,
        allergys: MutableList<AllergyIntolerance>,
        patient: Patient?,
        healthStatus: HealthStatus,
        medicationCount: MedicationCount
    ) {
        // listOfNotNull evaluates its arguments left to right, so the observation ids follow the
        // argument order.
        observations.addAll(
            listOfNotNull(
                healthStatus.pregnant?.let { isPregnant ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "final",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            // The observation time uses the system default zone, unlike the plan
                            // period, which is pinned to UTC. Each observation converts
                            // creationDate again, and a missing creationDate leaves
                            // effectiveDateTime null.
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        valueCodeableConcept = ObservationValueCodeableConcept(
                            CodeableConceptItem(
                                text = if (isPregnant) "Patient ist schwanger" else "",
                                coding = listOf(
                                    Coding(
                                        system = "http://fhir.de/CodeSystem/divi/codesystem-46",
                                        code = if (isPregnant) "1" else "0",
                                        display = if (isPregnant) "Patient ist schwanger" else ""
                                    )
                                )
                            )
                        )
                    )
                },
                healthStatus.breastfeed?.let { isBreastfeed ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "final",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        code = ObservationCode(
                            CodeableConceptItem(
                                text = "Stillstatus",
                                coding = listOf(
                                    Coding(
                                        system = "http://loinc.org",
                                        code = "63895-7",
                                        display = "Breastfeeding status"
                                    )
                                )
                            )
                        ),
                        category = listOf(createObservationVitalSignCategory()),
                        valueBoolean = healthStatus.breastfeed
                    )
                },
                healthStatus.height?.let { height ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "final",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        code = ObservationCode(
                            CodeableConceptItem(
                                text = "Körpergröße",
                                coding = listOf(
                                    Coding(
                                        system = "http://loinc.org",
                                        code = "8302-2",
                                        display = "Body height"
                                    )
                                )
                            )
                        ),
                        category = listOf(createObservationVitalSignCategory()),
                        valueQuantity = healthStatus.height?.toDouble()?.let { height ->
                            Quantity(
                                value = height,
                                unit = QuantityUnit.OTHER("cm"),
                                system = "http://unitsofmeasure.org",
                                code = "cm"
                            )
                        }
                    )
                },
                healthStatus.creatinine?.let { creatinine ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "final",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        code = ObservationCode(
                            CodeableConceptItem(
                                text = "Kreatinin",
                                coding = listOf(
                                    Coding(
                                        system = "http://loinc.org",
                                        code = "2160-0",
                                        display = "Creatinine"
                                    )
                                )
                            )
                        ),
                        category = listOf(createObservationVitalSignCategory()),
                        valueQuantity = healthStatus.creatinine?.toDouble()?.let { creatine ->
                            Quantity(
                                value = creatine,
                                unit = QuantityUnit.OTHER("mg/dl"),
                                system = "http://unitsofmeasure.org",
                                code = "mg/dl"
                            )
                        }
                    )
                },
                healthStatus.weight?.let { weight ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "final",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        code = ObservationCode(
                            CodeableConceptItem(
                                text = "Körpergewicht",
                                coding = listOf(
                                    Coding(
                                        system = "http://loinc.org",
                                        code = "29463-7",
                                        display = "Body weight"
                                    )
                                )
                            )
                        ),
                        category = listOf(createObservationVitalSignCategory()),
                        valueQuantity = healthStatus.weight?.toDouble()?.let { weight ->
                            Quantity(
                                value = weight,
                                unit = QuantityUnit.OTHER("kg"),
                                system = "http://unitsofmeasure.org",
                                code = "kg"
                            )
                        }
                    )
                },
                healthStatus.text?.let { text ->
                    Observation(
                        resourceType = FhirResourceType.OBSERVATION.resourceType,
                        id = "obs${medicationCount.observationCount++}",
                        status = "unknown",
                        effectiveDateTime = healthStatus.creationDate?.let {
                            ZonedDateTime.ofInstant(
                                DateTimeUtils.toInstant(it),
                                ZoneId.systemDefault()
                            )
                        },
                        subject = patient?.toReference(),
                        valueCodeableConcept = ObservationValueCodeableConcept(
                            CodeableConceptItem(
                                text = "Krankheiten oder Zustände",
                                coding = listOf(
                                    Coding(
                                        system = "http://ncimeta.nci.nih.gov",
                                        code = "C0348080",
                                        display = "Condition"
                                    )
                                )
                            )
                        ),
                        valueString = healthStatus.text
                    )
                }
            )
        )

        // The health-concerns section is added only when at least one observation was built. Its
        // entries reference every observation in the list.
        if (observations.isNotEmpty()) {
            sections.add(
                Section(
                    code = SectionCodeableConcept(
                        CodeableConceptItem(
                            text = "GesundheitsBelange",
                            coding = listOf(
                                Coding(
                                    system = "http://loinc.org",
                                    code = "75310-3",
                                    display = "Health concerns"
                                )
                            )
                        )
                    ),
                    entry = observations.mapNotNull { it.toReference() }
                )
            )
        }



        // At most one allergy is created, always with id "all1", whose text holds the free allergy
        // string. Its section is added only together with it.
        healthStatus.allergy?.let {
            allergys.add(
                AllergyIntolerance(
                    id = "all1",
                    code = AllergyIntoleranceCode(
                        CodeableConceptItem(
                            text = it,
                            coding = listOf(
                                Coding(
                                    system = "http://ncimeta.nci.nih.gov",
                                    code = "C0348080",
                                    display = "Krankheiten oder Zustände"
                                )
                            )
                        )
                    ),
                    patient = patient?.toReference(),
                    reaction = listOf()
                )
            )

            // The section references every entry of the allergy list, which in to() holds only the
            // allergy added just above.
            sections.add(
                Section(
                    code = SectionCodeableConcept(
                        CodeableConceptItem(
                            text = "AllergienSection",
                            coding = listOf(
                                Coding(
                                    system = "http://loinc.org",
                                    code = "48765-2",
                                    display = "Allergies &or adverse reactions "
                                )
                            )
                        )
                    ),
                    entry = allergys.mapNotNull { it.toReference() }
                )
            )
        }
    }

    /**
     * Returns a new category instance on each call, shared by the breastfeeding, height,
     * creatinine and weight observations.
     */
    private fun createObservationVitalSignCategory() =
        ObservationCategory(
            CodeableConceptItem(
                text = "Vitalwerte",
                coding = listOf(
                    Coding(
                        system = "http://hl7.org/fhir/observation-category",
                        code = "vital-signs",
                        display = "Vital Signs"
                    )
                )
            )
        )

    /**
     * Entries whose toReference yields null are dropped, so a section can end up with fewer
     * references than lists.
     */
    private fun List<ListItem>.toReferences(): List<Reference> = mapNotNull(ListItem::toReference)

    /**
     * Always uses the id "pat0001", the same id as the fallback patient in to(). The egk value
     * becomes a kvid-10 identifier when present.
     */
    private fun toPatient(patient: com.ibm.ega.medicationplanxml.legacy.models.Patient): Patient {
        return Patient(
            id = "pat0001",
            identifier = listOfNotNull(patient.egk?.let {
                Identifier("http://fhir.de/NamingSystem/gkv/kvid-10", it, null)
            }),
            birthDate = patient.birthday?.let { toBirthDate(it) },
            gender = when (patient.sex) {
                // Each sex value maps to one Gender, and a null sex leaves the gender unset.
                Sex.M -> Gender.MALE
                Sex.W -> Gender.FEMALE
                Sex.X -> Gender.UNSPECIFIED
                Sex.D -> Gender.DIVERSE
                null -> null
            },
            name = listOf(
                HumanName(
                    family = patient.lastname,
                    given = patient.firstname?.let { listOf(it) },
                    prefix = patient.prefix?.let { listOf(it) },
                    text = listOfNotNull(
                        patient.title,
                        patient.firstname,
                        patient.affix,
                        patient.prefix,
                        patient.lastname
                    ).joinToString(separator = " ")
                )
            )
        )
    }

    /**
     * A decimal comma is turned into a dot first (so "0,5" becomes "0.5"), and
     * fractionToDoubleOrNull then parses the string. A null result drops that time slot's Dosage.
     */
    private fun dosageToDouble(dosageAsString: String): Double? = dosageAsString
        .replace(",", ".")
        .fractionToDoubleOrNull()

    /**
     * Each statement takes the next "medstmtN" id. medicationReference is an empty Reference; the
     * medication is paired with the statement in MedicationStatementAndMedication instead. Up to
     * four timed dosages are built, for morning, noon, evening and night, each only when its
     * amount parses. A slot with a unit code that fromBMPCodingOrNull recognises gets a coded
     * quantity. Otherwise it gets a free-text unit, falling back to "", under the units-of-measure
     * system.
     */
    private fun Row.toMedicationStatement(
        patient: Patient,
        medicationCount: MedicationCount
    ) = MedicationStatement(
        resourceType = FhirResourceType.MEDICATION_STATEMENT.resourceType,
        id = "medstmt${medicationCount.medicationStatementCount++}",
        status = MedicationStatement.Companion.Status.ACTIVE.value,
        medicationReference = Reference(),
        subject = patient.toReference(),
        dosage = listOfNotNull(
            dosageMorning?.let { dosageToDouble(it) }?.let { morningValue ->
                Dosage(
                    timing = Timing(
                        repeat = takingTypeFrequency(this),
                        code = MedicationTimingCodeableConcept(
                            CodeableConceptItem(
                                text = "Morgens",
                                coding = listOf(
                                    Coding(
                                        system = "http://hl7.org/fhir/v3/TimingEvent/",
                                        code = "CM",
                                        display = "CM"
                                    )
                                )
                            )
                        )
                    ),
                    text = dosageMorning,
                    doseQuantity = dosageUnitCode?.let { QuantityUnit.fromBMPCodingOrNull(it) }?.let { unit ->
                        Quantity(
                            value = morningValue,
                            unit = unit,
                            system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                            code = dosageUnitCode
                        )
                    } ?: Quantity(
                        value = morningValue,
                        unit = QuantityUnit.OTHER(
                            dosageUnitFreeText ?: ""
                        ),
                        system = "http://unitsofmeasure.org"
                    ),
                    patientInstruction = generalNote
                )
            },
            dosageNoon?.let { dosageToDouble(it) }?.let { noonValue ->
                Dosage(
                    timing = Timing(
                        repeat = takingTypeFrequency(this),
                        code = MedicationTimingCodeableConcept(
                            CodeableConceptItem(
                                text = "Mittags",
                                coding = listOf(
                                    Coding(
                                        system = "http://hl7.org/fhir/v3/TimingEvent/",
                                        code = "CD",
                                        display = "CD"
                                    )
                                )
                            )
                        )
                    ),
                    text = dosageNoon,
                    doseQuantity = dosageUnitCode?.let { QuantityUnit.fromBMPCodingOrNull(it) }?.let { unit ->
                        Quantity(
                            value = noonValue,
                            unit = unit,
                            system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                            code = dosageUnitCode
                        )
                    } ?: Quantity(
                        value = noonValue,
                        unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                        system = "http://unitsofmeasure.org"
                    ),
                    patientInstruction = generalNote
                )
            },
            dosageEvening?.let { dosageToDouble(it) }?.let { eveningValue ->
                Dosage(
                    timing = Timing(
                        repeat = takingTypeFrequency(this),
                        code = MedicationTimingCodeableConcept(
                            CodeableConceptItem(
                                text = "Abends",
                                coding = listOf(
                                    Coding(
                                        system = "http://hl7.org/fhir/v3/TimingEvent/",
                                        code = "CV",
                                        display = "CV"
                                    )
                                )
                            )
                        )
                    ),
                    text = dosageEvening,
                    doseQuantity = dosageUnitCode?.let { QuantityUnit.fromBMPCodingOrNull(it) }?.let { unit ->
                        Quantity(
                            value = eveningValue,
                            unit = unit,
                            system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                            code = dosageUnitCode
                        )
                    } ?: Quantity(
                        value = eveningValue,
                        unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                        system = "http://unitsofmeasure.org"
                    ),
                    patientInstruction = generalNote
                )
            },
            dosageNight?.let { dosageToDouble(it) }?.let { nightValue ->
                Dosage(
                    timing = Timing(
                        repeat = takingTypeFrequency(this),
                        code = MedicationTimingCodeableConcept(
                            CodeableConceptItem(
                                text = "zur Nacht",
                                coding = listOf(
                                    Coding(
                                        system = "http://hl7.org/fhir/v3/TimingEvent/",
                                        code = "HS",
                                        display = "HS"
                                    )
                                )
                            )
                        )
                    ),
                    text = dosageNight,
                    doseQuantity = dosageUnitCode?.let { QuantityUnit.fromBMPCodingOrNull(it) }?.let { unit ->
                        Quantity(
                            value = nightValue,
                            unit = unit,
                            system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                            code = dosageUnitCode
                        )
                    } ?: Quantity(
                        value = nightValue,
                        unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                        system = "http://unitsofmeasure.org"
                    ),
                    patientInstruction = generalNote
                )
            }
        ).run {
            // Used only when no timed dosage could be built, for example when all four amounts are
            // null or unparsable.
            ifEmpty {
                // If the special dosing text, the note and both unit fields all give null from
                // nullIfEmpty, the statement has no dosage. Otherwise a single untimed Dosage is
                // created, carrying the special text and a placeholder amount of 0.0 in the
                // resolved unit.
                if (dosageSpecial?.nullIfEmpty() == null && generalNote?.nullIfEmpty() == null && dosageUnitFreeText?.nullIfEmpty() == null && dosageUnitCode?.nullIfEmpty() == null) emptyList()
                else listOf(
                    Dosage(
                        timing = null,
                        text = dosageSpecial,
                        doseQuantity = dosageUnitCode?.let { QuantityUnit.fromBMPCodingOrNull(it) }?.let { unit ->
                            Quantity(
                                value = 0.0,
                                unit = unit,
                                system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                code = dosageUnitCode
                            )
                        } ?: Quantity(
                            value = 0.0,
                            unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                            system = "http://unitsofmeasure.org"
                        ),
                        patientInstruction = generalNote
                    )
                )
            }
        },
        reasonCode = reason?.let {
            // The reason is kept as free text, with no codings.
            ReasonCode(
                CodeableConceptItem(
                    text = it,
                    coding = listOf()
                )
            )
        },
        taken = MedicationStatement.Companion.Taken.NA.value,
        note = listOf(
            additionalRow?.let { Annotation(it) }
        ).mapNotNull { it }
    )


    /**
     * Builds the medication resource for one row. A manufacturer becomes a contained organization
     * "oN", referenced as "#oN". The PZN coding is added only for a non-empty PZN. Ingredient
     * strengths are parsed by strengthToRatio.
     */
    private fun Row.toMedicationForMedicationPlan(medicationCount: MedicationCount): MedicationForMedicationPlan {
        // manufacturerCount advances only for rows that have a manufacturer.
        val organization = manufacturer?.let {
            ContainedOrganization(
                id = "o${medicationCount.manufacturerCount++}",
                name = it
            )
        }
        // isOverTheCounter is true only for PrescriptionRequirement.NO, so a null or any other
        // value gives false.
        return MedicationForMedicationPlan(
            contained = listOfNotNull(organization),
            code = MedicationCode(
                CodeableConceptItem(
                    text = name ?: "",
                    coding = listOfNotNull(pzn?.nullIfEmpty()?.let {
                        // The coding display reuses the row name, falling back to "".
                        Coding(
                            system = "http://fhir.de/CodeSystem/ifa/pzn",
                            code = it,
                            display = name ?: ""
                        )
                    })
                )
            ),
            form = toMedicationForm(),
            manufacturerReference = organization?.id?.let { Reference(reference = "#${it}") },
            ingredient = ingredients?.map { ingredient ->
                Ingredient(
                    itemCodeableConcept = IngredientCodeableConcept(
                        CodeableConceptItem(
                            text = ingredient.name ?: "",
                            coding = listOf()
                        )
                    ),
                    amount = ingredient.strength?.let { strength ->
                        strengthToRatio(strength)
                    }
                )
            } ?: listOf(),
            isOverTheCounter = prescriptionRequirement == PrescriptionRequirement.NO,
            extension = listOf(),
            `package` = if (packagingSize?.toDoubleOrNull() != null || name != null) {
                // A package is built when the packaging size parses as a Double or a name exists.
                // Its amount is set only in the first case, so "20 St" with a name yields a
                // package without an amount.
                Package(
                    content = listOf(
                        Content(
                            itemCodeableConcept = CodeableConceptItem(
                                text = name ?: "",
                                coding = emptyList()
                            ),
                            amount = packagingSize?.toDoubleOrNull()?.let {
                                Quantity(
                                    value = it
                                )
                            }
                        )
                    )
                )
            } else null
        )
    }

    override fun from(objOf: MedicationPlanCompositionConverterResult): Pair<Medicationplan, List<String>> =
        throw NotImplementedError("Generating an xml out of a composition is currently not implemented.")

    /**
     * Only WEEKLY rows get weekdays. They get null when takingFrequency is missing, and every
     * other taking type gets an empty Repeat.
     */
    private fun takingTypeFrequency(row: Row): Repeat? =
        if (row.takingType == TakingType.WEEKLY) {
            // takingFrequency is read as a weekday bit mask and decoded by calculateDaysOfWeek.
            row.takingFrequency?.let { Repeat(dayOfWeek = calculateDaysOfWeek(it)) }
        } else {
            Repeat()
        }

    /**
     * Maps the subheading codes listed here to display titles. Any other string returns null, and
     * addSections then ignores that row.
     */
    private fun subheadingCodeToTitleOrNull(subheadingCode: String) = when (subheadingCode) {
        "411" -> "Bedarfsmedikation"
        "412" -> "Dauermedikation"
        "413" -> "Intramuskuläre Anwendung"
        "414" -> "Besondere Anwendung"
        "415" -> "Intravenöse Anwendung"
        "416" -> "Anwendung unter die Haut"
        "417" -> "Fertigspritze"
        "418" -> "Selbstmedikation"
        "419" -> "Allergiehinweise"
        "421" -> "Wichtige Hinweise"
        "422" -> "Wichtige Angaben"
        "423" -> "zu besonderen Zeiten anzuwendende Medikamente"
        "424" -> "zeitlich befristet anzuwendende Medikamente"
        else -> null
    }

    /**
     * Splits a strength such as "2,5 mg/ml" into a leading number and unit text. That example
     * yields numerator 2.5 "mg" and denominator 1.0 "ml". "500 mg" yields 500 "mg" over 1.0 with
     * no unit.
     */
    private fun strengthToRatio(strength: String): Ratio? {
        // Only a leading run of digits, commas and dots counts as the number. A string that starts
        // with a space or a letter gives an empty numeric part and therefore null.
        val numericPart =
            strength.takeWhile { char -> "0123456789,.".contains(char) }.replace(",", ".")
        // The length of the raw prefix is still correct after the comma is replaced, because the
        // replace keeps the length the same.
        val nonNumericPart = strength.substring(numericPart.length).trim()

        // numerator unit to denominator unit
        val strengthUnits = if (nonNumericPart.isNotEmpty()) {
            (if (nonNumericPart.contains("/")) nonNumericPart.split("/", limit = 2) else {
                listOf(nonNumericPart)
            }).map { it.trim() }.let {
                // Without a "/" only the numerator gets a unit. With a "/" the split is limited to
                // 2 parts, so "mg/ml/h" gives "mg" and "ml/h".
                QuantityUnit.fromValue(it.first()) to if (it.size == 2) QuantityUnit.fromValue(it.last()) else null
            }
        } else null

        val numericPartDouble = numericPart.toDoubleOrNull()



        // The denominator value is always 1.0, so the whole strength is expressed per single unit.
        return if (numericPartDouble != null)
            Ratio(
                numerator = Quantity(
                    value = numericPartDouble,
                    unit = strengthUnits?.first
                ),
                denominator = Quantity(
                    value = 1.0,
                    unit = strengthUnits?.second
                )
            ) else null
    }

    /**
     * Returns null when the form code, form name and category name are all blank. It also returns
     * null when no coding can be derived, for example when only an unrecognised code is present.
     */
    private fun Row.toMedicationForm(): MedicationForm? {
        // This check uses isNullOrBlank, while the lookups below only test for null, so a blank
        // code still reaches valueOf, which throws and is caught.
        if (pharmaceuticalFormCode.isNullOrBlank() && pharmaceuticalFormName.isNullOrBlank() && pharmaceuticalFormCategory?.name.isNullOrBlank()) {
            return null
        }

        // The code lookup wins. The name is consulted only when the code is null or does not match
        // any enum constant exactly.
        val formCoding = pharmaceuticalFormCode?.let { formCodeToMedicationFormCoding(it) }
            ?: pharmaceuticalFormName?.let { formNameToMedicationFormCoding(it) }

        // Keeps whichever of the form coding and the category coding exist. The category name is
        // used as both code and display.
        val codings = listOf(
            formCoding,
            pharmaceuticalFormCategory?.name?.let {
                Coding(
                    system = "http://fhir.ega.de/CodeSystem/medication-form-de",
                    code = it,
                    display = it
                )
            }
        ).filterNotNull().nullIfEmpty() ?: return null

        // The text prefers the resolved coding's display, then the raw name, then the raw code,
        // then "".
        return MedicationForm(
            text = formCoding?.display
                ?: pharmaceuticalFormName
                ?: pharmaceuticalFormCode ?: "",
            coding = codings
        )
    }

    /**
     * Looks the form up by its display text. A name with no match yields null.
     */
    private fun formNameToMedicationFormCoding(formName: String): Coding? =
        MedicationFormAbdaCoding.fromDisplayOrNull(formName)?.toCoding()

    /**
     * valueOf needs an exact constant name, so any other string yields null instead of the
     * exception.
     */
    private fun formCodeToMedicationFormCoding(formCode: String): Coding? =
        try {
            MedicationFormAbdaCoding.valueOf(formCode).toCoding()
        } catch (valueOfException: IllegalArgumentException) {
            null
        }

    // bit mask: Monday = 1, Tuesday = 2, ... Sunday = 64
    private fun calculateDaysOfWeek(intRepresentation: Int): List<DayOfWeek> {
        // Tests the bits from the highest (64) down, so the list order runs from Sunday to Monday.
        // For example, 5 gives [WEDNESDAY, MONDAY].
        var remainder = intRepresentation
        val daysOfWeek = mutableListOf<DayOfWeek>()
        // Integer division keeps this test working above 127: 200 counts as Sunday and continues
        // with remainder 8, then Thursday. Zero or negative values match nothing and give an empty
        // list.
        if (remainder / 64 >= 1) {
            daysOfWeek.add(DayOfWeek.SUNDAY)
            remainder %= 64
        }
        if (remainder / 32 >= 1) {
            daysOfWeek.add(DayOfWeek.SATURDAY)
            remainder %= 32
        }
        if (remainder / 16 >= 1) {
            daysOfWeek.add(DayOfWeek.FRIDAY)
            remainder %= 16
        }
        if (remainder / 8 >= 1) {
            daysOfWeek.add(DayOfWeek.THURSDAY)
            remainder %= 8
        }
        if (remainder / 4 >= 1) {
            daysOfWeek.add(DayOfWeek.WEDNESDAY)
            remainder %= 4
        }
        if (remainder / 2 >= 1) {
            daysOfWeek.add(DayOfWeek.TUESDAY)
            remainder %= 2
        }
        // At this point the remainder is 0 or 1, so this tests the Monday bit.
        if (remainder >= 1) {
            daysOfWeek.add(DayOfWeek.MONDAY)
        }
        // An empty list is possible and becomes a Repeat with no days.
        return daysOfWeek
    }

    /**
     * Mutable counters shared by every builder within one to() call. Each id uses the current
     * value, which is then incremented, so the first id of each kind ends in 0.
     */
    private data class MedicationCount(
        var manufacturerCount: Int = 0,
        var medicationStatementCount: Int = 0,
        var observationCount: Int = 0,
        var listCount: Int = 0
    )

    /**
     * Helpers for turning a java.util.Date into the UTC string that toBMPZonedDateTime expects.
     */
    companion object {
        /**
         * The Z letter writes a numeric offset, which is "+0000" in UTC, and timeToDtoValue
         * rewrites it as "Z".
         */
        private const val DATE_TIME_PATTERN = "yyyy-MM-dd\'T\'HH:mm:ss.SSSZ"

        /**
         * A new formatter is built on every call. SimpleDateFormat keeps mutable state, so no
         * instance is shared between calls or threads. The US locale keeps the digits ASCII.
         */
        private fun dtoDateTimeFormatter() = SimpleDateFormat(
            DATE_TIME_PATTERN, Locale.US
        ).also { it.timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Produces text such as "yyyy-MM-ddT10:15:30.000Z". The callers remove the "Z" again
         * before parsing it as a local date-time.
         */
        private fun timeToDtoValue(time: Date) =
            dtoDateTimeFormatter().format(time).replace("+0000", "Z")
    }

}
