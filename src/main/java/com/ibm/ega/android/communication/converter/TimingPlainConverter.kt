/*
 * Converts between TimingDTOPlain and Timing through the plain repeat and codeable-concept
 * converters, one field each.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.TimingDTOPlain
import com.ibm.ega.android.communication.models.items.Timing

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimingPlainConverter @Inject constructor(private val repeatPlainConverter: RepeatPlainConverter, private val codeableConceptPlainConverter: CodeableConceptPlainConverter) :
    ModelConverter<TimingDTOPlain, Timing> {

    override fun to(objFrom: TimingDTOPlain): Timing {
        return objFrom.run {
            // Unlike TimingConverter, a missing repeat is not an error here. Each absent part
            // simply maps to null in either direction.
            Timing(
                repeat?.let { repeatPlainConverter.to(it) },
                code?.let { codeableConceptPlainConverter.to(it) })
        }
    }

    override fun from(objOf: Timing): TimingDTOPlain {
        return objOf.run {
            TimingDTOPlain(repeat?.let(repeatPlainConverter::from), code?.let(codeableConceptPlainConverter::from))
        }
    }
}
