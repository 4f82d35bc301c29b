/*
 * Maps between ListDTO and ListItem in both directions. On the way in, the decoded strings are
 * read; on the way out, strings are encoded with plainStringToBase64Value. Extensions, codes and
 * references are handled by injected converters.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.EntryDTO
import com.ibm.ega.android.communication.models.dto.ExtensionEntryDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ListItemConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val extensionConverter: ExtensionConverter,
    private val referenceConverter: ReferenceConverter

): ModelConverter<ListDTO, ListItem> {

    override fun to(objFrom: ListDTO): ListItem {
        // A missing status becomes current, and a missing extension list or extensionEntry becomes
        // empty. Entries with no item are dropped, so three entries with one null item yield two
        // references.
        return ListItem(
            objFrom.id, objFrom.title?.decoded, objFrom.extension.orEmpty().map {
                extensionConverter.to(it)
            },
            objFrom.status?.decoded ?: "current",
            objFrom.mode?.decoded,
            objFrom.code?.let { ListItemCodeableConcept(codeableConceptConverter.to(it)) },
            objFrom.entry.orEmpty().mapNotNull { entry -> entry.item?.let { referenceConverter.to(it) } },
            objFrom.extensionEntry?.extension.orEmpty().map { extensionConverter.to(it) }
        )
    }

    override fun from(objOf: ListItem): ListDTO {
        // extensionEntry is always wrapped in an ExtensionEntryDTO, even when it is empty, and
        // each reference gets its own EntryDTO.
        return ListDTO(
            objOf.id,
            objOf.resourceType,
            objOf.title?.plainStringToBase64Value(),
            objOf.extension.map { extensionConverter.from(it) },
            objOf.status.plainStringToBase64Value(),
            objOf.mode?.plainStringToBase64Value(),
            objOf.code?.let { codeableConceptConverter.from(it) },
            objOf.entry.map { EntryDTO(referenceConverter.from(it)) },
            ExtensionEntryDTO(
                objOf.extensionEntry.map {extensionConverter.from(it)}
            )
        )
    }
}
