/*
 * Converts a medication plan between its compact XML form and the Medicationplan model, in both
 * directions. Reading pulls events from an XmlPullParser: the root MP element is read first, then
 * each child element is sent by name to a reader for the patient, the health status, the facility
 * or an S block. Each S block yields a subheading row followed by medication, formulation and
 * free-text rows, numbered with a running position. Writing builds the XML by string
 * concatenation: the root attributes, then P, A and O elements, then one S element per block that
 * transformInBlocks derives from the rows. A SerializationApiImplAttributes instance created for
 * each read carries the plan version and the compatibility-mode setting to the nested readers.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import android.text.TextUtils
import com.ibm.ega.medicationplanxml.legacy.models.HealthStatus
import com.ibm.ega.medicationplanxml.legacy.models.Ingredient
import com.ibm.ega.medicationplanxml.legacy.models.MedicalFacility
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.Patient
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType
import com.ibm.ega.medicationplanxml.legacy.parser.MedicationplanUtils.fromHex
import com.ibm.ega.medicationplanxml.legacy.parser.MedicationplanUtils.normalizePzn
import com.ibm.ega.medicationplanxml.legacy.parser.MedicationplanUtils.toHex
import com.ibm.ega.medicationplanxml.legacy.parser.MedicationplanUtils.transformInBlocks
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImplConverter.generateStandaloneClosingTag
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImplConverter.writeAttr
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.LinkedList
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Holds no mutable state. Every call works only on its arguments and on a fresh parser or builder,
 * so calls for different plans share nothing.
 */
object SerializationApiImplProcessing {

    /**
     * Markup fragments placed around element names. SINGLE_CLOSING ends an element that has no
     * children, while CLOSING ends a start tag whose children follow.
     */
    private const val OPENING = "<"
    private const val CLOSING = ">"
    private const val SINGLE_CLOSING = "/>"

    /**
     * Reads the inputStream and parses it to medicationplan object.
     *
     * @param payload the plain xml input stream to parse
     * @return the medicationplan object
     * @throws XmlPullParserException
     * @throws IOException
     */
    @Throws(
        IOException::class,
        XmlPullParserException::class,
        IllegalArgumentException::class,
        IllegalStateException::class,
        Throwable::class
    )
    /**
     * Builds a new pull parser for each call and passes a null encoding, so the parser detects the
     * encoding itself. medicationplanVersion is handed to SerializationApiImplAttributes together
     * with the root's v attribute.
     */
    fun readMedicationplan(payload: InputStream, medicationplanVersion: Long): Medicationplan {
        val pullParser = XmlPullParserFactory.newInstance().newPullParser()
        pullParser.setInput(payload, null)
        // nextTag skips whitespace and comments before the root. It throws XmlPullParserException
        // if the first significant event is text rather than a tag.
        pullParser.nextTag()
        return readMedicationplan(pullParser, medicationplanVersion)
    }

    /**
     * Parses from the MP start tag to its matching end tag. All root attributes are read before
     * the first next() call, because XmlPullParser attribute access only works while the parser
     * sits on the start tag.
     */
    private fun readMedicationplan(parser: XmlPullParser, medicationplanVersion: Long): Medicationplan {
        // require throws XmlPullParserException unless the parser is at a start tag named MP. The
        // null namespace argument matches any namespace.
        parser.require(XmlPullParser.START_TAG, null, "MP")
        val attr = SerializationApiImplAttributes(medicationplanVersion)
        // The v value is passed into attr and the plan version is then read back from it. Whatever
        // attr does with the caller's version therefore decides both medicationplan.version and
        // the birthday conversion in readPatient.
        attr.setProcessMedicationplanVersion(SerializationApiImplConverter.lngAttr(parser, "v"))
        val medicationplan = Medicationplan()
        medicationplan.version = attr.processMedicationplanVersion
        medicationplan.currentPage = SerializationApiImplConverter.intAttr(parser, "a")
        medicationplan.locale = SerializationApiImplConverter.stringAttr(parser, "l")
        medicationplan.patchNumber = SerializationApiImplConverter.intAttr(parser, "p")
        // U holds the GUID as hex text; writeMedicationplan encodes it again with toHex.
        medicationplan.guid = fromHex(SerializationApiImplConverter.stringAttr(parser, "U"))
        medicationplan.pageCount = SerializationApiImplConverter.intAttr(parser, "z")
        val rows = LinkedList<Row>()

        // The loop ends at the first END_TAG it meets. That is MP's own end tag only as long as
        // every child start tag is fully consumed by a reader or by skip. Text and other events
        // are passed over. Child order is not enforced, and a repeated P, O or A replaces the
        // earlier value.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            // rows.size is the position the next S block starts at, so numbering continues across
            // blocks. Example: a first block with a subheading and two medications takes positions
            // 0, 1 and 2, and the next block's subheading gets 3. Unknown element names go to
            // skip.
            when (parser.name) {
                "P" -> medicationplan.patient = readPatient(parser, attr)
                "O" -> medicationplan.healthStatus = readHealthStatus(parser, attr)
                "A" -> medicationplan.medicalFacility = readMedicalFacility(parser)
                "S" -> rows.addAll(readBlock(parser, attr, rows.size))
                else -> SerializationApiImplConverter.skip(parser)
            }
        }
        // rows is assigned only when at least one row was read; a plan with no S block keeps the
        // model's default for rows, never an empty list.
        if (rows.size > 0) {
            medicationplan.rows = rows
        }
        return medicationplan
    }

    /**
     * Reads only the attributes of P; any child elements are skipped. creationDate records the
     * time of parsing, not a value from the XML.
     */
    private fun readPatient(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes
    ): Patient {

        parser.require(XmlPullParser.START_TAG, null, "P")

        val patient = Patient()
        patient.egk = SerializationApiImplConverter.stringAttr(parser, "egk")
        patient.firstname = SerializationApiImplConverter.stringAttr(parser, "g")
        patient.lastname = SerializationApiImplConverter.stringAttr(parser, "f")
        var date = SerializationApiImplConverter.stringAttr(parser, "b")

        // plans up to version 23 use an older birthday format
        if (!TextUtils.isEmpty(date) && attr.isCompatibilityMode && attr.processMedicationplanVersion <= 23L) {
            // TextUtils.isEmpty is true for null, so once this check passes date is non-null and
            // the !! cannot throw. Conversion needs all three conditions; without compatibility
            // mode, a version 23 plan keeps its birthday text as found.
            date = MedicationplanV23Utils.transformToV24DateString(date!!)
        }
        patient.birthday = date
        patient.sex = SerializationApiImplConverter.sexAttr(parser, "s")
        patient.affix = SerializationApiImplConverter.stringAttr(parser, "z")
        patient.title = SerializationApiImplConverter.stringAttr(parser, "t")
        patient.prefix = SerializationApiImplConverter.stringAttr(parser, "v")
        patient.creationDate = Date()

        // Children of P are not used. Each one is skipped so that the loop stops at P's own end
        // tag and not at a child's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return patient
    }

    /**
     * Reads the attributes of O into a HealthStatus. Booleans and numbers are converted by the
     * converter's typed readers, and any child elements are skipped.
     */
    private fun readHealthStatus(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes
    ): HealthStatus {

        parser.require(XmlPullParser.START_TAG, null, "O")

        val healthStatus = HealthStatus()
        healthStatus.allergy = SerializationApiImplConverter.stringAttr(parser, "ai")
        healthStatus.pregnant = SerializationApiImplConverter.booleanAttr(parser, "p")
        healthStatus.breastfeed = SerializationApiImplConverter.booleanAttr(parser, "b")
        healthStatus.weight = SerializationApiImplConverter.floatAttr(parser, "w")
        healthStatus.height = SerializationApiImplConverter.intAttr(parser, "h")
        healthStatus.creatinine = SerializationApiImplConverter.floatAttr(parser, "c")
        healthStatus.text = SerializationApiImplConverter.stringAttr(parser, "x")
        healthStatus.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return healthStatus
    }

    /**
     * Reads the address and identifier attributes of A. It takes no attribute context, so its
     * result does not depend on the plan version.
     */
    private fun readMedicalFacility(parser: XmlPullParser): MedicalFacility {

        parser.require(XmlPullParser.START_TAG, null, "A")

        val facility = MedicalFacility()
        facility.name = SerializationApiImplConverter.stringAttr(parser, "n")
        facility.laNr = SerializationApiImplConverter.stringAttr(parser, "lanr")
        facility.idf = SerializationApiImplConverter.stringAttr(parser, "idf")
        facility.street = SerializationApiImplConverter.stringAttr(parser, "s")
        facility.postalCode = SerializationApiImplConverter.stringAttr(parser, "z")
        facility.city = SerializationApiImplConverter.stringAttr(parser, "c")
        facility.phone = SerializationApiImplConverter.stringAttr(parser, "p")
        facility.mail = SerializationApiImplConverter.stringAttr(parser, "e")
        facility.kik = SerializationApiImplConverter.stringAttr(parser, "kik")
        facility.printDate = SerializationApiImplConverter.stringAttr(parser, "t")
        facility.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return facility
    }

    /**
     * Turns one S element into a list that starts with its subheading row and continues with one
     * row per M, R or X child, in document order. position is the index given to the subheading.
     * pos then grows by one for each row produced; skipped children use up no position.
     */
    private fun readBlock(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes,
        position: Int
    ): List<Row> {
        parser.require(XmlPullParser.START_TAG, null, "S")
        var pos = position

        val rows = LinkedList<Row>()

        val subHeading = Row()
        // A non-empty c attribute makes this a coded subheading, and t is then ignored. Otherwise
        // it is a text subheading, even when t is missing as well. Example: c="412" together with
        // t="Other" gives SUBHEADING_CODE with code 412.
        if (!TextUtils.isEmpty(SerializationApiImplConverter.stringAttr(parser, "c"))) {
            subHeading.type = RowType.SUBHEADING_CODE
            subHeading.subheadingCode = SerializationApiImplConverter.stringAttr(parser, "c")
        } else {
            subHeading.type = RowType.SUBHEADING_TEXT
            subHeading.subheadingText = SerializationApiImplConverter.stringAttr(parser, "t")
        }
        subHeading.creationDate = Date()
        subHeading.position = pos
        rows.add(subHeading)
        pos++

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "M" -> {
                    rows.add(readMedication(parser, attr, pos))
                    pos++
                }
                "R" -> {
                    rows.add(readFormulation(parser, attr, pos))
                    pos++
                }
                "X" -> {
                    rows.add(readFreeText(parser, attr, pos))
                    pos++
                }
                else -> SerializationApiImplConverter.skip(parser)
            }
        }
        return rows
    }

    /**
     * Builds a MEDICATION row from the attributes of M and collects its W children as ingredients.
     * Other children are skipped.
     */
    private fun readMedication(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes,
        position: Int
    ): Row {
        parser.require(XmlPullParser.START_TAG, null, "M")

        val medication = Row()
        medication.type = RowType.MEDICATION
        medication.position = position
        var pzn: String? = SerializationApiImplConverter.stringAttr(parser, "p")
        // A present PZN is passed through normalizePzn; a missing one stays null and is not
        // normalized.
        pzn = if (pzn != null) normalizePzn(pzn) else null
        medication.pzn = pzn
        medication.name = SerializationApiImplConverter.stringAttr(parser, "a")
        medication.pharmaceuticalFormCode = SerializationApiImplConverter.stringAttr(parser, "f")
        medication.pharmaceuticalFormName = SerializationApiImplConverter.stringAttr(parser, "fd")
        medication.dosageMorning = SerializationApiImplConverter.stringAttr(parser, "m")
        medication.dosageNoon = SerializationApiImplConverter.stringAttr(parser, "d")
        medication.dosageEvening = SerializationApiImplConverter.stringAttr(parser, "v")
        medication.dosageNight = SerializationApiImplConverter.stringAttr(parser, "h")
        medication.dosageSpecial = SerializationApiImplConverter.stringAttr(parser, "t")
        medication.dosageUnitCode = SerializationApiImplConverter.stringAttr(parser, "du")
        medication.dosageUnitFreeText = SerializationApiImplConverter.stringAttr(parser, "dud")
        medication.generalNote = SerializationApiImplConverter.stringAttr(parser, "i")
        medication.reason = SerializationApiImplConverter.stringAttr(parser, "r")
        medication.additionalRow = SerializationApiImplConverter.stringAttr(parser, "x")
        medication.creationDate = Date()

        val ingredients = LinkedList<Ingredient>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            if (parser.name == "W") {
                ingredients.add(readIngredient(parser, attr))
            } else {
                SerializationApiImplConverter.skip(parser)
            }
        }
        // As with the plan's rows, ingredients is assigned only when at least one W child was
        // read.
        if (ingredients.size > 0) {
            medication.ingredients = ingredients
        }
        return medication
    }

    /**
     * Reads the name and strength of one W element. Strength is kept as text and is not parsed.
     */
    private fun readIngredient(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes
    ): Ingredient {
        parser.require(XmlPullParser.START_TAG, null, "W")

        val ingredient = Ingredient()
        ingredient.name = SerializationApiImplConverter.stringAttr(parser, "w")
        ingredient.strength = SerializationApiImplConverter.stringAttr(parser, "s")
        ingredient.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return ingredient
    }

    /**
     * Builds a FORMULATION row from the t text and the x additional row. Its position comes from
     * readBlock.
     */
    private fun readFormulation(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes,
        position: Int
    ): Row {
        parser.require(XmlPullParser.START_TAG, null, "R")

        val formulation = Row()
        formulation.type = RowType.FORMULATION
        formulation.position = position
        formulation.formulation = SerializationApiImplConverter.stringAttr(parser, "t")
        formulation.additionalRow = SerializationApiImplConverter.stringAttr(parser, "x")
        formulation.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return formulation
    }

    /**
     * Builds a FREE_TEXT row from the t attribute. Any child elements are skipped.
     */
    private fun readFreeText(
        parser: XmlPullParser,
        attr: SerializationApiImplAttributes,
        position: Int
    ): Row {
        parser.require(XmlPullParser.START_TAG, null, "X")

        val freeText = Row()
        freeText.type = RowType.FREE_TEXT
        freeText.position = position
        freeText.text = SerializationApiImplConverter.stringAttr(parser, "t")
        freeText.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            SerializationApiImplConverter.skip(parser)
        }
        return freeText
    }

    /**
     * Converts medicationplan object to xml string
     *
     * @param medicationplan the object medicationplan to convert
     * @return the xml string
     */
    fun writeMedicationplan(medicationplan: Medicationplan): String {
        // Output order is the root attributes, then P, A, O and the S blocks. readMedicationplan
        // accepts these children in any order.
        val tmpMedicationplan = StringBuilder(OPENING + "MP")
        tmpMedicationplan.append(writeAttr("v", medicationplan.version))
        // The GUID is encoded by toHex with 32 as its second argument; readMedicationplan decodes
        // U with fromHex.
        tmpMedicationplan.append(writeAttr("U", toHex(medicationplan.guid, 32)))

        // Elvis binds tighter than >, so this is (pageCount ?: 1) > 1 after a null check. Page
        // attributes are written only for plans with several pages: pageCount 3 writes z and a,
        // while 1 or null writes neither, and a later read then gets intAttr's result for a
        // missing attribute.
        if (medicationplan.pageCount != null && medicationplan.pageCount ?: 1 > 1) {
            tmpMedicationplan.append(writeAttr("z", medicationplan.pageCount))
            tmpMedicationplan.append(writeAttr("a", medicationplan.currentPage))

        }
        // patchNumber and locale are written in every case, after the optional page attributes.
        tmpMedicationplan.append(writeAttr("p", medicationplan.patchNumber))
        tmpMedicationplan.append(writeAttr("l", medicationplan.locale))
        tmpMedicationplan.append(CLOSING)
        tmpMedicationplan.append(writePatient(medicationplan.patient))
        tmpMedicationplan.append(writeMedicalFacility(medicationplan.medicalFacility))
        tmpMedicationplan.append(writeHealthStatus(medicationplan.healthStatus))
        tmpMedicationplan.append(writeBlock(medicationplan.rows))
        tmpMedicationplan.append(generateStandaloneClosingTag("MP"))

        return tmpMedicationplan.toString()
    }

    /**
     * Always emits a self-closing P element; a null patient gives the bare tag with no attributes.
     * creationDate is not written.
     */
    private fun writePatient(patient: Patient?): String {
        val tmpPatient = StringBuilder(OPENING + "P")
        if (patient != null) {
            tmpPatient.append(writeAttr("g", patient.firstname))
            tmpPatient.append(writeAttr("f", patient.lastname))
            tmpPatient.append(writeAttr("egk", patient.egk))
            tmpPatient.append(writeAttr("b", patient.birthday))
            tmpPatient.append(writeAttr("s", patient.sex))
            tmpPatient.append(writeAttr("t", patient.title))
            tmpPatient.append(writeAttr("v", patient.prefix))
            tmpPatient.append(writeAttr("z", patient.affix))
        }
        tmpPatient.append(SINGLE_CLOSING)
        return tmpPatient.toString()
    }

    /**
     * Same shape as writePatient: A is always present and self-closing, and it is empty when the
     * facility is null.
     */
    private fun writeMedicalFacility(medicalFacility: MedicalFacility?): String {
        val tmpMedicalFacility = StringBuilder(OPENING + "A")
        if (medicalFacility != null) {
            tmpMedicalFacility.append(writeAttr("n", medicalFacility.name))
            tmpMedicalFacility.append(writeAttr("lanr", medicalFacility.laNr))
            tmpMedicalFacility.append(writeAttr("idf", medicalFacility.idf))
            tmpMedicalFacility.append(writeAttr("kik", medicalFacility.kik))
            tmpMedicalFacility.append(writeAttr("s", medicalFacility.street))
            tmpMedicalFacility.append(writeAttr("z", medicalFacility.postalCode))
            tmpMedicalFacility.append(writeAttr("c", medicalFacility.city))
            tmpMedicalFacility.append(writeAttr("p", medicalFacility.phone))
            tmpMedicalFacility.append(writeAttr("e", medicalFacility.mail))
            tmpMedicalFacility.append(writeAttr("t", medicalFacility.printDate))
        }
        tmpMedicalFacility.append(SINGLE_CLOSING)
        return tmpMedicalFacility.toString()
    }

    /**
     * Same shape for O. Weight, height and creatinine are passed to writeAttr in their numeric
     * types, and reading parses them back with floatAttr and intAttr.
     */
    private fun writeHealthStatus(healthStatus: HealthStatus?): String {
        val tmpHealthStatus = StringBuilder(OPENING + "O")
        if (healthStatus != null) {
            tmpHealthStatus.append(writeAttr("w", healthStatus.weight))
            tmpHealthStatus.append(writeAttr("h", healthStatus.height))
            tmpHealthStatus.append(writeAttr("c", healthStatus.creatinine))
            tmpHealthStatus.append(writeAttr("ai", healthStatus.allergy))
            tmpHealthStatus.append(writeAttr("b", healthStatus.breastfeed))
            tmpHealthStatus.append(writeAttr("p", healthStatus.pregnant))
            tmpHealthStatus.append(writeAttr("x", healthStatus.text))
        }
        tmpHealthStatus.append(SINGLE_CLOSING)
        return tmpHealthStatus.toString()
    }

    /**
     * rows must be non-null; null throws NullPointerException before anything is written.
     * transformInBlocks yields pairs of a subheading row and the rows under it. Only pairs whose
     * first row is a coded or text subheading produce output, so any other first row drops its
     * whole block. A block with no sub rows becomes a self-closing S; otherwise its rows sit
     * between the opening and closing tags.
     */
    private fun writeBlock(rows: Collection<Row>?): String {
        val result = StringBuilder()
        for (blockWithSubRows in transformInBlocks(rows ?: throw NullPointerException())) {
            val subheading = blockWithSubRows.first
            val subRows = blockWithSubRows.second
            // Coded and text subheadings differ only in writing c or t, matching the precedence
            // readBlock uses when reading.
            if (RowType.SUBHEADING_CODE == subheading.type) {
                val tmpSubheading = StringBuilder(OPENING + "S")
                tmpSubheading.append(writeAttr("c", subheading.subheadingCode))
                if (subRows != null && subRows.size > 0) {
                    tmpSubheading.append(CLOSING)
                    tmpSubheading.append(writeRows(subRows))
                    tmpSubheading.append(generateStandaloneClosingTag("S"))
                } else {
                    tmpSubheading.append(SINGLE_CLOSING)
                }
                result.append(tmpSubheading)
            } else if (RowType.SUBHEADING_TEXT == subheading.type) {
                val tmpSubheading = StringBuilder(OPENING + "S")
                tmpSubheading.append(writeAttr("t", subheading.subheadingText))
                if (subRows != null && subRows.size > 0) {
                    tmpSubheading.append(CLOSING)
                    tmpSubheading.append(writeRows(subRows))
                    tmpSubheading.append(generateStandaloneClosingTag("S"))
                } else {
                    tmpSubheading.append(SINGLE_CLOSING)
                }
                result.append(tmpSubheading)
            }
        }
        return result.toString()
    }

    /**
     * Chooses a writer by row type. Rows of any other type, such as a subheading, are left out
     * without error.
     */
    private fun writeRows(rows: List<Row>): String {
        val result = StringBuilder()
        for (row in rows) {
            if (RowType.MEDICATION == row.type) {
                result.append(writeMedication(row))
            } else if (RowType.FREE_TEXT == row.type) {
                result.append(writeFreeText(row))
            } else if (RowType.FORMULATION == row.type) {
                result.append(writeFormulation(row))
            }
        }
        return result.toString()
    }

    /**
     * Writes M with the PZN first. The name a is written only when the PZN is empty or null, so
     * for a row with a PZN the XML carries no a attribute and a later read gets no name.
     */
    private fun writeMedication(row: Row): String {
        val medication = StringBuilder()
        if (RowType.MEDICATION == row.type) {
            medication.append(OPENING + "M")
            medication.append(writeAttr("p", row.pzn))
            if (TextUtils.isEmpty(row.pzn)) {
                medication.append(writeAttr("a", row.name))
            }
            medication.append(writeAttr("f", row.pharmaceuticalFormCode))
            medication.append(writeAttr("fd", row.pharmaceuticalFormName))
            medication.append(writeAttr("m", row.dosageMorning))
            medication.append(writeAttr("d", row.dosageNoon))
            medication.append(writeAttr("v", row.dosageEvening))
            medication.append(writeAttr("h", row.dosageNight))
            medication.append(writeAttr("t", row.dosageSpecial))
            medication.append(writeAttr("du", row.dosageUnitCode))
            medication.append(writeAttr("dud", row.dosageUnitFreeText))
            medication.append(writeAttr("i", row.generalNote))
            medication.append(writeAttr("r", row.reason))
            medication.append(writeAttr("x", row.additionalRow))
            // Null or empty ingredients give a self-closing M. Otherwise M is opened, each
            // ingredient is written and the element is closed. The null case is already taken by
            // the first branch before the elvis throw is reached.
            if (row.ingredients == null || row.ingredients!!.size <= 0) {
                medication.append(SINGLE_CLOSING)
            } else {
                medication.append(CLOSING)
                for (ingredient in row.ingredients ?: throw NullPointerException()) {
                    medication.append(writeIngredient(ingredient))
                }
                medication.append(generateStandaloneClosingTag("M"))
            }
        }
        return medication.toString()
    }

    /**
     * The type guards in this writer and its sibling writers return an empty string for a row of
     * the wrong type, so a mismatched call adds nothing to the output.
     */
    private fun writeFreeText(row: Row): String {
        val freeText = StringBuilder()
        if (RowType.FREE_TEXT == row.type) {
            freeText.append(OPENING + "X")
            freeText.append(writeAttr("t", row.text))
            freeText.append(SINGLE_CLOSING)
        }
        return freeText.toString()
    }

    private fun writeFormulation(row: Row): String {
        val formulation = StringBuilder()
        if (RowType.FORMULATION == row.type) {
            formulation.append(OPENING + "R")
            formulation.append(writeAttr("t", row.formulation))
            formulation.append(writeAttr("x", row.additionalRow))
            formulation.append(SINGLE_CLOSING)
        }
        return formulation.toString()
    }

    /**
     * A null ingredient, or one with neither name nor strength, produces an empty string. An M
     * element can therefore be opened and closed with no W inside when all its ingredients are
     * empty.
     */
    private fun writeIngredient(ingredient: Ingredient?): String {
        val tmpIngredient = StringBuilder()
        if (ingredient != null && (ingredient.name != null || ingredient.strength != null)) {
            tmpIngredient.append(OPENING + "W")
            tmpIngredient.append(writeAttr("w", ingredient.name))
            tmpIngredient.append(writeAttr("s", ingredient.strength))
            tmpIngredient.append(SINGLE_CLOSING)
        }
        return tmpIngredient.toString()
    }
}
