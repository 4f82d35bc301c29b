/*
 * Builds the user's compliance statements by putting the registration date from the last loaded
 * profile into every configured text, and exports them as one successful entry. Export goes
 * through list, so a failed profile load never surfaces as an error; the date becomes empty
 * instead.
 */
package com.ibm.health.ega.ui.settings.dataexport.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Single

class ComplianceInteractor(
    private val userProfileRepository: EgaUserProfileInteractor,
    private val compliances: List<String>
) : Exportable<EgaError, Any> {

    fun list(): Single<List<String>> {
        // Any failure in this chain, such as last() on an empty profile list, falls back to the
        // empty default date.
        return userProfileRepository.list()
            .map { it.sequence() }
            .map { it.last() }.map { it.registrationDate?.toString() }
            .toMaybe()
            .toSingle(DEFAULT_REGISTRATION_DATE)
            .onErrorReturn { DEFAULT_REGISTRATION_DATE }
            // every "%s" placeholder in the compliance texts is filled with the registration date
            .map { registrationDate ->
                compliances.map { it.replace("%s", registrationDate.orEmpty()) }
            }
    }

    /**
     * joinToString separates texts with ", ", so texts "A" and "B" become the single right value
     * "A, B".
     */
    override fun export(): Single<List<Either<EgaError, Any>>> {
        return list()
            .map { it.joinToString() }
            .map { listOf(Either.right(it)) }
    }

    companion object {
        /**
         * Both "%s" slots receive the same registration date.
         */
        const val COMPLIANCE_TEXT =
            "Sie haben am %s folgende Einwilligungen erteilt\n   • Einwilligung zur Speicherung und Verarbeitung der von Ihnen eingegebenen Daten\n" +
                    "Sie haben sich am %s einverstanden erklärt mit\n   • Geltung der eGA-AGB's\n   • Geltung der eGA-Datenschutzerklärung"

        private const val DEFAULT_REGISTRATION_DATE = ""
    }
}
