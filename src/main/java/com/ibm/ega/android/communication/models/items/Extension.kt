/*
 * Models a FHIR extension as an immutable record: a required url names the extension, and the
 * optional fields carry its value in whichever typed slot applies, all defaulting to null. The
 * nested Urls enum holds the known extension addresses, grouped by the resource kind in their
 * names, so code can refer to them by constant rather than by literal.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Nothing here checks how many value fields are set, so an instance may carry none or several.
 * Being a data class, its equality and copy cover every constructor field, including the nested
 * Reference, Coding, Period and Timing values.
 */
data class Extension(val url: String,
                     val valueUri: String? = null,
                     val valueString: String? = null,
                     val valuePositiveInt: Int? = null,
                     val valueBoolean: Boolean? = null,
                     val valueReference: Reference? = null,
                     val valueCoding: Coding? = null,
                     val valuePeriod: Period? = null,
                     val timing: Timing? = null,
                     val valueUrl: String? = null,
                     val valueBase64Binary: String? = null) {

    /**
     * Each constant pairs with its address string in value. Extension.url is a plain String, so
     * comparing against an entry needs entry.value, not the constant itself.
     */
    enum class Urls(val value: String) {
        EGA_META_SOURCE("http://fhir.ega.de/StructureDefinition/ega-metasource-en"),

        ACTIVITY_DEFINITION_COST_ABSORPTION("http://fhir.ega.de/StructureDefinition/activitydefinition-costabsorption-en"),
        ACTIVITY_DEFINITION_REASON("http://fhir.ega.de/StructureDefinition/activitydefinition-reason-en"),
        ACTIVITY_DEFINITION_TIMING_TEXT("http://fhir.ega.de/StructureDefinition/activitydefinition-timingtimingtext-en"),
        ACTIVITY_DEFINITION_AGE_TEXT("http://fhir.ega.de/StructureDefinition/activitydefinition-agetext-en"),
        ACTIVITY_DEFINITION_RECOMMENDED_CHECKUP("http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en"),

        /**
         * This allergy-intolerance source is a separate address from EGA_META_SOURCE above,
         * despite the similar name.
         */
        ALLERGY_INTOLERANCE_SOURCE("http://fhir.ega.de/StructureDefinition/allergyintolerance-source-en"),

        EGA_TARGET_DISEASE("http://fhir.ega.de/StructureDefinition/ega-targetdisease-en"),

        EGA_MEDICATION_PLAN_CURRENT_PAGE("http://fhir.ega.de/StructureDefinition/ega-medplancurrentpage-en"),

        MEDICATION_DIVISIBILITY("http://fhir.ega.de/StructureDefinition/medication-divisibility-en"),

        MEDICATION_ADMINISTRATION_DOSAGE_TIMING("http://fhir.ega.de/StructureDefinition/medicationadministration-dosagetiming-en"),

        /**
         * Composition entries here use a capitalised Composition- path, while
         * COMPOSITION_PRINT_INDICATOR further down uses a lowercase composition- path. String
         * comparison is case-sensitive, so the exact spelling of each must be kept.
         */
        COMPOSITION_MEDICATION_PLAN_PERIOD("http://fhir.ega.de/StructureDefinition/Composition-medplanperiod-en"),
        COMPOSITION_MEDICATION_PLAN_VERSION("http://fhir.ega.de/StructureDefinition/Composition-medplanversion-en"),
        COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES("http://fhir.ega.de/StructureDefinition/Composition-medplantotalpages-en"),
        COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER("http://fhir.ega.de/StructureDefinition/Composition-medplanpatchnumber-en"),
        COMPOSITION_MEDICATION_PLAN_BARCODE("http://fhir.ega.de/StructureDefinition/Composition-medplanbarcode-en"),
        COMPOSITION_COUNTRY_CODE("http://fhir.ega.de/StructureDefinition/Composition-countrycode-en"),
        COMPOSITION_GEM_IDENTIFIER("http://fhir.ega.de/StructureDefinition/Composition-gemidentifier-en"),
        COMPOSITION_IDENTIFICATION_NAME("http://fhir.ega.de/StructureDefinition/Composition-identificationname-en"),
        COMPOSITION_SAVE_LOCATION("http://fhir.ega.de/StructureDefinition/Composition-savelocation-en"),
        COMPOSITION_OA_COMMENT("http://fhir.ega.de/StructureDefinition/Composition-oacomment-en"),
        COMPOSITION_EMP_AMTS("http://fhir.ega.de/StructureDefinition/Composition-empamts-en"),

        /**
         * The asserting-organization address keeps a capital O in its path, and string matching
         * must reproduce it exactly.
         */
        CONDITION_ASSERTING_ORGANIZATION("http://fhir.ega.de/StructureDefinition/condition-assertingOrganization-en"),
        CONDITION_DURATION("http://fhir.ega.de/StructureDefinition/condition-duration-en"),
        CONDITION_ORIGIN("http://fhir.ega.de/StructureDefinition/condition-origin-en"),

        ENCOUNTER_SUB_PERIOD("http://fhir.ega.de/StructureDefinition/encounter-subperiod-en"),
        ENCOUNTER_DISCHARGE_DEPARTMENT("http://fhir.ega.de/StructureDefinition/encounter-dischargedepartment-en"),
        ENCOUNTER_DEPARTMENT("http://fhir.ega.de/StructureDefinition/encounter-department-en"),
        ENCOUNTER_ADMIT_SOURCE_RESOURCE("http://fhir.ega.de/StructureDefinition/encounter-admitsourceresource-en"),

        MEDICATION_STATEMENT_CHANGE_DATE("http://fhir.ega.de/StructureDefinition/medicationstatement-changedate-en"),
        MEDICATION_STATEMENT_INDICATOR_ARCHIVED("http://fhir.ega.de/StructureDefinition/medicationstatement-indicatorarchived-en"),
        MEDICATION_STATEMENT_BMP_INDICATOR("http://fhir.ega.de/StructureDefinition/medicationstatement-bmpindicator-en"),
        MEDICATION_STATEMENT_LT_MED("http://fhir.ega.de/StructureDefinition/medicationstatement-ltmed-en"),

        PRACTITIONER_ORGANIZATION("http://fhir.ega.de/StructureDefinition/practitioner-organization-en"),
        PRACTITIONER_GDT("http://fhir.ega.de/StructureDefinition/practitioner-gdt-en"),
        PRACTITIONER_KVCONNECT("http://fhir.ega.de/StructureDefinition/practitioner-kvconnect-en"),

        /**
         * These two print indicators sit apart from their resource groups above. The last entry
         * has no trailing semicolon because the enum declares no members after its entries; adding
         * a property or function would need one.
         */
        COMPOSITION_PRINT_INDICATOR("http://fhir.ega.de/StructureDefinition/composition-printindicator-en"),
        PATIENT_GENDER_PRINT_INDICATOR("http://fhir.ega.de/StructureDefinition/patient-genderprintindicator-en")
    }
}
