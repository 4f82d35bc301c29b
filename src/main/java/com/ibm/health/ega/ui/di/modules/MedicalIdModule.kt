/*
 * Koin definitions for the medical ID feature: PDF drawing and processing, use cases that join
 * medical ID and document interactors, one shared entity store, and presenters grouped under named
 * submodules. The interactors are not registered here; each definition obtains them from
 * DocumentProvider or MedicalIdProvider when it is resolved. Every definition except the entity
 * store is a factory, so each injection builds a new instance. Bare get() arguments are resolved
 * by type from whatever modules are loaded.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodTypeListPresenter
import com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact.EmergencyContactPresenter
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryPresenter
import com.ibm.health.ega.ui.medicalId.share.DocumentsWithContentUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAndDocsAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdPdfDrawer
import com.ibm.health.ega.ui.medicalId.share.MedicalIdPdfProcessor
import com.ibm.health.ega.ui.medicalId.view.MedicalIdDetailPresenter
import org.koin.dsl.module.module

val medicalIdModule = module {

    // Base PDF element
    factory {
        val context = get<Context>()
        // The PdfDrawer takes its Context from a second container lookup rather than the local
        // value.
        MedicalIdPdfDrawer(context, PdfDrawer(get<Context>()))
    }

    factory {
        // All three constructor arguments are resolved by type when this factory runs.
        MedicalIdPdfProcessor(get(), get(), get())
    }

    // ---- USE CASES ----

    factory {
        // The interactor and the download use case both come from the same DocumentProvider.
        val documentInteractor =
            get<DocumentProvider>().provideDocumentInteractor()
        val documentDownloadUseCase =
            get<DocumentProvider>().provideDocumentDownloadUseCase()
        DocumentsWithContentUseCase(documentInteractor, documentDownloadUseCase)
    }

    factory {
        MedicalIdAsPdfUseCase(
            get<MedicalIdProvider>().provideMedicalIdInteractor(),
            get()
        )
    }

    factory {
        MedicalIdAndDocsAsPdfUseCase(
            get<MedicalIdProvider>().provideMedicalIdInteractor(),
            get(),
            get()
        )
    }

    factory {
        MedicalIdWithDocumentsUseCase(
            get<DocumentProvider>().provideDocumentInteractor(),
            get<MedicalIdProvider>().provideMedicalIdInteractor()
        )
    }

    // This single is built from the MasterStore registered under the name "temporary", so every
    // injection of it shares one store instance.
    single {
        get<MasterStore>("temporary").getEntityStore<MedicalIdEntity>(MedicalIdEntity::class.java, get<SchedulerProvider>())
    }

    // ---- PRESENTERS ----
    module("MedicalIdSummaryFragment") {
        factory {
            MedicalIdSummaryPresenter(
                get(),
                get<MedicalIdProvider>().provideMedicalIdInteractor(),
                get<DocumentProvider>().provideDocumentInteractor(),
                get(),
                get()
            )
        }
    }

    module("MedicalIdDetailFragment") {
        factory {
            MedicalIdDetailPresenter(
                get(),
                get(),
                get(),
                get<DocumentProvider>().provideDocumentInteractor(),
                get()
            )
        }
    }

    module("BloodTypeListFragment") {
        factory { BloodTypeListPresenter(get(), get()) }
    }

    module("EmergencyContactFragment") {
        // The nullable id is taken from the parameters the caller supplies at injection, for
        // example parametersOf(null).
        factory { (id: Int?) -> EmergencyContactPresenter(id, get(), get()) }
    }

}
