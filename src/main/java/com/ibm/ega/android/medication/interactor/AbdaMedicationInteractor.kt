/*
 * Looks up Abda medications by PZN after zero-padding the id to eight characters and dropping ids
 * that do not fit the pattern. Searches go straight to the repository.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AbdaMedicationInteractor @Inject constructor(private val repository: AbdaMedicationRepository) :
    EgaAbdaMedicationInteractor {

    /**
     * Normalizing waits until subscription. For example, "-1234567" becomes "01234567", matches
     * and is fetched, while "12a" becomes "0000012a", fails the filter and completes empty without
     * reaching the repository.
     */
    override fun get(id: String): Maybe<AbdaMedication> =
        Maybe.fromCallable {
            normalizeId(id)
        }
            .filter {
                PZN_REGEXP.matches(it)
            }
            .flatMap {
                repository.get(it)
            }

    override fun search(query: String): Single<List<AbdaMedicationInfo>> =
        repository.search(query)

    /**
     * Prepend zeros to the given id if necessary to match a PZN8 format.
     */
    private fun normalizeId(id: String): String {
        var id = id.removePrefix("-")
        val prefix = StringBuilder()
        // Ids of eight or more characters get no padding, so a nine-digit id stays nine digits and
        // fails PZN_REGEXP.
        while ((id.length + prefix.length) < 8) {
            prefix.append("0")
        }
        return prefix.append(id).toString()
    }

    companion object {
        /**
         * matches() requires the whole string to fit: an optional plus sign, then seven or eight
         * digits.
         */
        internal val PZN_REGEXP = "[+]?(?:[0-9]){7,8}".toRegex()
    }
}
