/*
 * Turns a KvConnectWrapperResource into a KvConnectWrapperTimelineItem, and a deprecated path
 * rebuilds a partial resource from such an item. Most fields are copied one to one. The forward
 * direction requires the practitioner reference.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource

class TimelineKvConnectWrapperConverter : ModelConverter<KvConnectWrapperResource, KvConnectWrapperTimelineItem> {

    override fun to(objFrom: KvConnectWrapperResource): KvConnectWrapperTimelineItem {
        // The title prefers the document type's text and falls back to the resource title. The
        // practitioner's display name, or an empty string, is passed alongside it. A resource
        // without practitionerRef throws NetworkError.MappingException instead of producing an
        // item.
        return KvConnectWrapperTimelineItem(
            objFrom.identifier,
            objFrom.localIdentifier,
            objFrom.documentType?.text ?: objFrom.title,
            objFrom.creationDate,
            objFrom.practitionerRef?.display ?: "",
            objFrom.serverFlag,
            Author.Unknown(),
            objFrom.newFlag,
            objFrom.practitionerRef ?: throw NetworkError.MappingException("No practitioner reference available.")
        )
    }

    @Deprecated(message = "fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: KvConnectWrapperTimelineItem): KvConnectWrapperResource {
        // Only the fields the item holds are restored, and the remaining constructor parameters
        // keep their defaults. The first two positional arguments take localIdentifier and then
        // identifier.
        return KvConnectWrapperResource(
            objOf.localIdentifier,
            objOf.identifier,
            objOf.title,
            creationDate = objOf.date,
            serverFlag = objOf.serverFlag,
            newFlag = objOf.newFlag,
            practitionerRef = objOf.practitionerRef
        )
    }
}
