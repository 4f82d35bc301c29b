/*
 * Builds an AmbulantDiagnosesPerQuarter from its DTO, one-way. The DTO must carry quarter, year
 * and number, or the mapping fails with a MappingException.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.AmbulantDiagnosesPerQuarterDTO
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantDiagnosesConverter @Inject constructor() : ModelConverter<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter> {
    override fun to(objFrom: AmbulantDiagnosesPerQuarterDTO): AmbulantDiagnosesPerQuarter {
        with(objFrom) {
            // If any one of the three fields is null, the whole DTO is rejected rather than turned
            // into a partial model. Past this check, all three are passed as non-null.
            if (quarter == null || year == null || number == null)
                throw NetworkError.MappingException("Missing quarter, year or number")
            else {
                return AmbulantDiagnosesPerQuarter(quarter, year, number)
            }
        }
    }

    /**
     * The reverse direction always throws.
     */
    override fun from(objOf: AmbulantDiagnosesPerQuarter): AmbulantDiagnosesPerQuarterDTO = throw UnsupportedOperationException()
}
