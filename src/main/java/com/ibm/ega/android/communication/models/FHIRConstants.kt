/*
 * Holds FHIR URL constants, with the derived ones built from two base URLs through compile-time
 * string templates.
 */
package com.ibm.ega.android.communication.models

const val FHIR_SYSTEM_SID_CVX = "http://hl7.org/fhir/sid/cvx"
const val FHIR_IBMEGA_URL = "http://fhir.ibmega.net"
const val FHIR_BASE_URL = "http://fhir.ega.de"
const val FHIR_STRUCTURE_DEFINITION_META_SOURCE = "${FHIR_BASE_URL}/StructureDefinition/ega-metasource-en"
/**
 * Built on FHIR_IBMEGA_URL, unlike its neighbours, which extend FHIR_BASE_URL.
 */
const val FHIR_IBMEGA_ORGANIZATION_TYPES = "${FHIR_IBMEGA_URL}/CodeSystem/ega-organizationtypes-de"
const val FHIR_ORGANISATION_TYPES_DATA_SERVICE = "${FHIR_BASE_URL}/CodeSystem/ega-organizationtypes-de/data-service"
const val FHIR_PERSON_TYPES_USER = "${FHIR_BASE_URL}/CodeSystem/ega-persontypes-de/nutzer"
