/*
 * Copies an Immunization's fields into an ImmunizationDetailPresentation for display in one
 * stateless call.
 */
package com.ibm.health.ega.ui.immunization.detail.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ui.util.toStandardDateString

class ImmunizationDetailPresentationMapper {


    /**
     * With no author, the source falls back to R.string.ega_unknown and the up-arrow flag is null.
     * Edit and delete are allowed only when the author is Author.User, so a null meta disables
     * both.
     */
    fun toPresentation(immunization: Immunization): ImmunizationDetailPresentation {
        return ImmunizationDetailPresentation(
            title = immunization.vaccineCode.text,
            subtitle1 = immunization.practitioner?.name?.text,

            sourceResId = immunization.meta?.author?.source ?: R.string.ega_unknown,
            sourceIsUpArrow = immunization.meta?.author?.isUpArrow,
            creationDateString = immunization.date?.toStandardDateString(),

            immunizationType = immunization.reasonCode.text,
            vaccine = immunization.note,
            lotNumber = immunization.lotNumber,

            isEditable = immunization.meta?.author == Author.User,
            isDeletable = immunization.meta?.author == Author.User
        )
    }
}
