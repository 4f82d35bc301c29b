/*
 * Describes a named vaccination group with a flag and a list of codes, and matches vaccine codings
 * and activity definitions against the CVX codings among those codes.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension

data class ImmunizationGroup(
    val groupName: String,
    val stiko: Boolean,
    val codes: List<ImmunizationGroupCode>
) {
    /**
     * True only when the given coding has a non-null code equal to the code of some group coding
     * whose system is the CVX URI; the given coding's own system is not compared, and a null code
     * gives false.
     */
    internal fun hasVaccineCoding(vaccineCoding: Coding) =
        vaccineCoding.code?.let { code ->
            codes.any { groupCode ->
                groupCode.coding.any { groupCoding ->
                    code == groupCoding.code && groupCoding.system == "http://hl7.org/fhir/sid/cvx"
                }
            }
        } ?: false

    // First activity definition whose target disease matches any of the group's CVX codings
    internal fun findActivityDefinition(using: List<ActivityDefinition>) =
        codes.map { it.coding }.flatten().let { codings ->
            codings.asSequence().filter { coding ->
                coding.system == "http://hl7.org/fhir/sid/cvx"
            }.mapNotNull { cvxCoding ->
                using.firstOrNull { activityDefinition ->
                    activityDefinition.extension?.any {
                        // An extension matches only if it is the target-disease extension and its
                        // valueCoding has a non-null code with the same system and code as the
                        // group coding; a null extension list or valueCoding counts as no match,
                        // and the first matching CVX coding in the group's code order decides.
                        it.url == Extension.Urls.EGA_TARGET_DISEASE.value &&
                                (it.valueCoding?.let { eatCoding ->
                                    cvxCoding.system == eatCoding.system &&
                                            cvxCoding.code == eatCoding.code &&
                                            eatCoding.code != null
                                } ?: false)
                    } ?: false
                }
            }.firstOrNull()
        }
}
