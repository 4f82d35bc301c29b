package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.pdf.PdfProcessor
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.pdf.RectTransformer
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import com.ibm.health.ega.ui.document.usecase.DocumentDownloadUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.DeleteImmunizationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.SaveAsImmunizationDataEntityUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase
import com.ibm.health.ega.ui.notification.usecase.SnoozeNotificationUseCase
import com.ibm.health.ega.ui.settings.dataexport.DataExportUseCase
import com.ibm.health.ega.ui.timeline.usecases.CreateTimelinePresentationUseCase
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase
import org.koin.android.ext.koin.androidContext

/**
 * Definitions resolve lazily when first requested, so their order here does not matter. Each bare
 * get() is matched by the type of the constructor parameter it fills, and a missing definition
 * fails only when that type is requested, not when the module loads.
 */
val useCaseModule = org.koin.dsl.module.module {
    // factory builds a fresh instance on every request, so consumers never share state through
    // these objects.
    factory { DocumentDownloadUseCase(get(), get(), get(), get()) }
    factory { LocalUserMapper() }

    factory { EgaNotificationCenterInteractor(get(), get(), get()) }
    factory { ExportKeyUseCase() }
    factory { EgaGetOrGenerateKeyUseCase(get(), get(), get(), get()) }
    factory { EgaKeyResetUseCase(get(), get()) }
    factory { EgaCancelAccountUseCase(get(), get()) }
    factory { EgaClearProfileUseCase(get(), get()) }
    factory { EgaLoadOrStoreTermsUseCase(get(), get()) }
    factory { WipeAllUsersUseCase(get(), get(), get(), get()) }
    factory { PaginateTimelineUseCase() }
    // single keeps one shared instance for the container's lifetime, so any state it holds is seen
    // by every consumer. Switching to factory would give each consumer its own copy.
    single { CreateTimelinePresentationUseCase() }
    factory { EgaOAuthClientConfig() }
    factory { PrerequisitesFulfilledUseCase(get(), get()) }
    // androidContext() throws unless an Android context was registered when Koin was started, so
    // this definition depends on that startup step.
    factory { EgaDeleteTimelineItemUseCase(androidContext(), get(), get(), get()) }
    factory { ListTimelineItemsUseCase(get(), get(), get(), get(), get()) }
    factory { DeleteDataPoolUseCase(get(), get(), get()) }

    factory { EgaImmunizationGroupUseCase(get(), get()) }
    factory { EgaImmunizationStatusGroupUseCase(get(), get(), get()) }

    factory { EgaMedicationPlanXMLUseCase(get(), get(), get()) }

    factory { DataExportUseCase(get()) }

    factory { PdfProcessor(get(), get(), get()) }
    factory { PdfSaver(get(), get()) }

    factory { RectTransformer() }

    // Unlike its neighbouring factories, this is a single, so all consumers share the same
    // instance.
    single { ExcludedDevicesUseCase() }

    factory { IsCorrectKeypairPresentUseCase(get()) }
    factory { NotificationServiceActivatedUseCase(get(), get()) }
    factory { RecoverEgaKeyPairUseCase(get(), get(), get()) }

    // Each of these seven get() calls resolves by its parameter's type. Two parameters of the same
    // type receive the same definition.
    factory { GetImmunizationDetailPresentationUseCase(get(), get(), get(), get(), get(), get(), get()) }
    factory { SaveAsImmunizationDataEntityUseCase(get(), get(), get()) }
    factory { DeleteImmunizationUseCase(get()) }

    factory { RefreshLocalNotificationUseCase(get(), get(), get(), get(), get()) }

    factory { WipePersistentStoresForUserUseCase(get(), get(), get(), get(), get(), get()) }

    factory { WipeUserUseCase(get(), get()) }

    factory { MedicationReminderWatchStatusUseCase(get(), get()) }
    factory { MedicationReminderSetStatusUseCase(get(), get()) }
    factory { MedicationReminderSetTimingUseCase(get(), get(), get(), get()) }
    factory { MedicationReminderWatchTimingUseCase(get(), get()) }

    factory { EgaRescheduleNotificationUseCase(get(), get(), get()) }
    factory { SnoozeNotificationUseCase() }
}
