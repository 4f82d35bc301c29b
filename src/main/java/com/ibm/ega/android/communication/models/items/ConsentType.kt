/*
 * Lists the kinds of consent, including an UNKNOWN member.
 */
package com.ibm.ega.android.communication.models.items

enum class ConsentType {
    TERMS_AND_CONDITIONS,
    DATA_PRIVACY,
    CORE_DATA,
    REGISTRATION,
    CARE_PROVIDER,
    TAKE_MEDICATION_REMINDER,
    ANAMNESIS_PDF,
    MEDICATION_PLAN,
    UNKNOWN
}
