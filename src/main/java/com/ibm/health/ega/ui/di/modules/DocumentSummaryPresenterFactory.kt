/*
 * Assembles a DocumentSummaryPresenter from seven arguments. Each is looked up in the module's
 * Koin instance registry every time invoke runs, so a new presenter gets whatever instances the
 * registry holds at that moment.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module only to reach its koinContext; the ParameterList handed to invoke is not used.
 */
internal class DocumentSummaryPresenterFactory(
  private val thisModule: ModuleDefinition
) : Function1<ParameterList, DocumentSummaryPresenter> {
  /**
   * Arguments must match the constructor order: document interactor, paginating timeline
   * interactor, multi-image upload use case, DocumentDataEntity store, feature config, scheduler
   * provider, encryption fascade. DocumentProvider is resolved twice per call, and so is
   * SchedulerProvider, because the store gets its own scheduler lookup from the MasterStore
   * registered as "temporary". Only the encryption fascade of CommunicationProvider reaches the
   * presenter, not the provider itself.
   */
  override fun invoke(parameters: ParameterList): DocumentSummaryPresenter =
      DocumentSummaryPresenter(
      thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(InstanceRequest("", DocumentProvider::class, null, emptyParameterDefinition())).provideDocumentInteractor(),
      thisModule.koinContext.instanceRegistry.resolve<TimelineProvider>(InstanceRequest("", TimelineProvider::class, null, emptyParameterDefinition())).providePaginatingTimelineInteractor(),
      thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(InstanceRequest("", DocumentProvider::class, null, emptyParameterDefinition())).provideMultiImagesUploadUseCase(),
      thisModule.koinContext.instanceRegistry.resolve<MasterStore>(InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())).getEntityStore(DocumentDataEntity::class.java, thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))),
      thisModule.koinContext.instanceRegistry.resolve<EgaFeatureConfigProvider>(InstanceRequest("", EgaFeatureConfigProvider::class, null, emptyParameterDefinition())),
      thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())),
      thisModule.koinContext.instanceRegistry.resolve<CommunicationProvider>(InstanceRequest("", CommunicationProvider::class, null, emptyParameterDefinition())).provideEncryptionFascade()
  )
}
