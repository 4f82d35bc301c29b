/*
 * Exposes Gdt profile reads and writes through EgaGdtProfileInteractor, sending each call to the
 * injected GdtProfileRepository; only get changes the repository's result type, the other calls
 * return it unchanged.
 */
package com.ibm.ega.android.gdt.interactor

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository
import com.ibm.ega.android.gdt.models.item.GdtProfile
import io.reactivex.Single
import javax.inject.Inject

/**
 * Interactor providing EgaGdtProfileInteractor access to the functionality provided by the GDT module.
 */
internal class GdtProfileInteractor @Inject constructor(
    private val repository: GdtProfileRepository
) : EgaGdtProfileInteractor {
    /**
     * The repository's result is turned into a Single with toSingle, so a subscriber gets one
     * profile or an error.
     */
    override fun get(gdtId: String): Single<GdtProfile> = repository.get(gdtId).toSingle()
    override fun save(item: GdtProfile): Single<GdtProfile> = repository.save(item)
    override fun update(item: GdtProfile): Single<GdtProfile> = repository.update(item)
    override fun upload(item: GdtProfile): Single<GdtProfile> = repository.upload(item)
    override fun create(): Single<GdtProfile> = repository.create()
}
