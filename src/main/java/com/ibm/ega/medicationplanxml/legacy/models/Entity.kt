/*
 * Groups string constants that name stored entities and their properties for a legacy medication
 * plan model, with one nested object per entity. Each object pairs an ENTITY_NAME with PROPERTY_
 * constants. The string values, not the Kotlin identifiers, are the actual names, so editing a
 * value changes the name itself. Several strings such as "id", "zeitstempel" and
 * "medikationsplan_id" repeat across objects, so a value is distinct only within its own object.
 */
package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Entity has no members of its own and serves only as a namespace, so each nested object is a
 * singleton reached as Entity.Row, Entity.Patient and so on. The constants are plain val rather
 * than const val, so they cannot appear in annotation arguments, and Java callers read them
 * through getters on each object's INSTANCE.
 */
class Entity {

  /**
   * SubheadingKey and MedicationplanKeyword carry the same two property strings, "code" and
   * "benennung"; only their ENTITY_NAME tells them apart.
   */
  object SubheadingKey {
    val ENTITY_NAME = "ZwischenUeberschriftenSchluessel"

    val PROPERTY_CODE = "code"
    val PROPERTY_NAME = "benennung"
  }

  /**
   * The Kotlin identifiers here do not always mirror the stored strings. For example,
   * PROPERTY_TAKING_FREQUENCY holds "datumcode" and PROPERTY_NAME holds "handelsname", so search
   * by the string value when tracing a name.
   */
  object Row {
    val ENTITY_NAME = "ZeileData"

    /**
     * The same "medikationsplan_id" string is also declared in Patient, HealthStatus and
     * MedicalFacility.
     */
    val PROPERTY_MEDICATIONPLAN_ID = "medikationsplan_id"
    val PROPERTY_ID = "id"
    val PROPERTY_ALCOHOLIC_STRENGTH = "alkoholgehaltshinweis"
    val PROPERTY_PHARMACEUTICAL_FORM_CODE = "darreichungsformcode"
    val PROPERTY_PHARMACEUTICAL_FORM_ABBREV = "darreichungsformabkuerzung"
    val PROPERTY_PHARMACEUTICAL_FORM_NAME = "darreichungsformbezeichnung"
    val PROPERTY_PHARMACEUTICAL_FORM_CATEGORY = "darreichungsformkategorie"
    val PROPERTY_TAKING_FREQUENCY = "datumcode"
    val PROPERTY_TAKING_TYPE = "datumtyp"
    val PROPERTY_DOSAGE_UNIT_CODE = "dosiereinheitcode"
    val PROPERTY_TYPE = "typ"
    val PROPERTY_CREATION_DATE = "zeitstempel"
    val PROPERTY_POSITION = "position"
    val PROPERTY_DOSAGE_EVENING = "dosisabends"
    val PROPERTY_DOSAGE_NOON = "dosismittags"
    val PROPERTY_DOSAGE_MORNING = "dosismorgens"
    val PROPERTY_DOSAGE_NIGHT = "dosisnachts"
    val PROPERTY_DOSAGE_SPECIAL = "dosissonstiges"
    val PROPERTY_DOSAGE_UNIT_FREE_TEXT = "dosiereinheitfreitext"
    val PROPERTY_REASON = "grund"
    /**
     * "gueltigvon" and "gueltigbis" are the same strings that Medicationplan uses for its own
     * validity range.
     */
    val PROPERTY_VALID_DATE = "gueltigvon"
    val PROPERTY_EXPIRE_DATE = "gueltigbis"
    val PROPERTY_NAME = "handelsname"
    val PROPERTY_MANUFACTURER = "hersteller"
    val PROPERTY_GENERAL_NOTE = "hinweise"
    val PROPERTY_STORAGE_NOTE = "lagerungshinweis"
    val PROPERTY_PACKAGING_SIZE = "packungsgroesse"
    val PROPERTY_PZN = "pzn"
    val PROPERTY_FORMULATION = "rezepturtext"
    val PROPERTY_PRESCRIPTION_REQUIREMENT = "rezeptpflicht"
    val PROPERTY_SUBHEADING_CODE = "titelcode"
    val PROPERTY_SUBHEADING_TEXT = "titeltext"
    val PROPERTY_TEXT = "freitextzeile"
    val PROPERTY_INGESTION_NOTE = "einnahmehinweis"
    val PROPERTY_ADDITIONAL_ROW = "zusatzzeile"
    val PROPERTY_FAM_KEY = "famSchluessel"
    val PROPERTY_CONTRAINDICATION = "gegenanzeigen"
    val PROPERTY_IMPORTANT_NOTE = "wichtigeHinweise"
    val PROPERTY_EFFECTIVENESS = "wirkungsweise"
  }

  /**
   * PROPERTY_TITLE is the one value in this object that is English, "title", while the others are
   * German words.
   */
  object Patient {
    val ENTITY_NAME = "PatientData"

    val PROPERTY_MEDICATIONPLAN_ID = "medikationsplan_id"
    val PROPERTY_ID = "id"
    val PROPERTY_EGK = "egknummer"
    val PROPERTY_LASTNAME = "nachname"
    val PROPERTY_FIRSTNAME = "vorname"
    val PROPERTY_BIRTHDAY = "geburtsdatum"
    val PROPERTY_SEX = "geschlecht"
    val PROPERTY_AFFIX = "namenszusatz"
    val PROPERTY_PREFIX = "vorsatzwort"
    val PROPERTY_TITLE = "title"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }

  object HealthStatus {
    val ENTITY_NAME = "ZustandData"

    val PROPERTY_MEDICATIONPLAN_ID = "medikationsplan_id"
    val PROPERTY_ID = "id"
    val PROPERTY_CREATION_DATE = "zeitstempel"
    val PROPERTY_ALLERGY = "allergien"
    val PROPERTY_PREGNANT = "schwanger"
    val PROPERTY_BREASTFEED = "stillend"
    val PROPERTY_WEIGHT = "gewicht"
    val PROPERTY_HEIGHT = "groesse"
    val PROPERTY_CREATININE = "kreatinin"
    val PROPERTY_TEXT = "freitext"
  }

  /**
   * Unlike Row, Patient, HealthStatus and MedicalFacility, this object declares neither
   * "medikationsplan_id" nor a "zeitstempel" creation-date property.
   */
  object Medicationplan {
    val ENTITY_NAME = "MedikationsplanData"

    val PROPERTY_ID = "id"
    val PROPERTY_VALID_DATE = "gueltigvon"
    val PROPERTY_EXPIRE_DATE = "gueltigbis"
    val PROPERTY_CURRENT_PAGE = "seiteaktuell"
    val PROPERTY_PAGE_COUNT = "seitengesamt"
    val PROPERTY_LOCALE = "sprachcode"
    val PROPERTY_VERSION = "version"
    val PROPERTY_GUID = "uid"
    val PROPERTY_PATCH_NUMBER = "patchnummer"
  }

  object MedicalFacility {
    val ENTITY_NAME = "ArztData"

    val PROPERTY_MEDICATIONPLAN_ID = "medikationsplan_id"
    val PROPERTY_NAME = "name"
    val PROPERTY_ID = "id"
    val PROPERTY_PRINT_DATE = "datumdruck"
    val PROPERTY_MAIL = "email"
    val PROPERTY_STREET = "strasse"
    val PROPERTY_POSTAL_CODE = "plz"
    val PROPERTY_CITY = "ort"
    val PROPERTY_PHONE = "telefonnummer"
    val PROPERTY_IDF = "idf"
    val PROPERTY_LANR = "lanr"
    val PROPERTY_KIK = "kik"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }

  /**
   * Here "bezeichnung" is the description and "kurztext" is the name, whereas Excipient uses
   * "bezeichnung" as its name.
   */
  object PharmaceuticalForm {
    val ENTITY_NAME = "DarreichungsformSchluessel"

    val PROPERTY_CODE = "code"
    val PROPERTY_ICON = "icon"
    val PROPERTY_NAME = "kurztext"
    val PROPERTY_DESC = "bezeichnung"
  }

  object MedicationplanKeyword {
    val ENTITY_NAME = "MedikationsplanSchluessel"

    val PROPERTY_CODE = "code"
    val PROPERTY_NAME = "benennung"
  }

  object DosageUnitKeyword {
    val ENTITY_NAME = "DosierEinheitenSchluessel"

    val PROPERTY_CODE = "code"
    val PROPERTY_NAME = "einheitsausdruck"
  }

  object Log {
    val ENTITY_NAME = "Historie"

    val PROPERTY_ID = "id"
    val PROPERTY_MESSAGE = "nachricht"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }

  /**
   * Ingredient, Excipient and Taking all declare the same "zeile_id" string as PROPERTY_ROW_ID.
   */
  object Ingredient {
    val ENTITY_NAME = "WirkstoffData"

    val PROPERTY_ROW_ID = "zeile_id"
    val PROPERTY_ID = "id"
    val PROPERTY_NAME = "wirkstoffname"
    val PROPERTY_CREATION_DATE = "zeitstempel"
    val PROPERTY_STRENGHT = "staerke"
  }

  object Excipient {
    val ENTITY_NAME = "HilfsstoffData"

    val PROPERTY_ROW_ID = "zeile_id"
    val PROPERTY_ID = "id"
    val PROPERTY_NAME = "bezeichnung"
    val PROPERTY_STRENGHT = "staerke"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }

  /**
   * Setting holds one time property for each of the four times of day, plus an enabled flag that
   * is stored under "alarmAktiv".
   */
  object Setting {
    val ENTITY_NAME = "EinstellungenData"

    val PROPERTY_ID = "id"
    val PROPERTY_ENABLED = "alarmAktiv"
    val PROPERTY_MORNING = "zeitMorgens"
    val PROPERTY_NOON = "zeitMittags"
    val PROPERTY_EVENING = "zeitAbends"
    val PROPERTY_NIGHT = "zeitNachts"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }
  /**
   * PROPERTY_STATUS holds "eingenommen", and the time of day is kept separately from the date
   * under "tagesZeit".
   */
  object Taking {
    val ENTITY_NAME = "EingenommenData"

    val PROPERTY_ROW_ID = "zeile_id"
    val PROPERTY_ID = "id"
    val PROPERTY_STATUS = "eingenommen"
    val PROPERTY_DATE = "datumeinnahme"
    val PROPERTY_TIME = "tagesZeit"
    val PROPERTY_CREATION_DATE = "zeitstempel"
  }
}
