/*
 * Converts care providers between three forms: the data-transfer model, the list presentation
 * wrapper, and the stored entity. A provider can be wrapped for display, flattened into an entity
 * for storage, and rebuilt from that entity.
 */
package com.ibm.health.ega.ui.datarequest.careprovider

import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderPresentation

class EgaCareProviderMapper {
    fun careProviderToPresentation(careProvider: CareProvider): CareProviderPresentation {
        // Every new presentation gets false as its second constructor argument, whatever the
        // provider holds.
        return CareProviderPresentation(careProvider, false)
    }

    fun careProviderPresentationToEntity(careProviderPresentation: CareProviderPresentation): CareProviderEntity {
        // The entity id comes from the presentation's own id, while the name, hospital chain and
        // public key come from the wrapped care provider.
        return CareProviderEntity(
                careProviderPresentation.id,
                careProviderPresentation.careProvider.name,
                careProviderPresentation.careProvider.hospitalChain,
                careProviderPresentation.careProvider.publicKey
        )
    }

    fun careProviderEntityToCareProvider(careProviderEntity: CareProviderEntity): CareProvider {
        // The entity's providerId goes into the first constructor slot, the one that
        // careProviderPresentationToEntity filled from the presentation id.
        return CareProvider(
                careProviderEntity.providerId,
                careProviderEntity.name,
                careProviderEntity.hospitalChain,
                careProviderEntity.publicKey
        )
    }
}
