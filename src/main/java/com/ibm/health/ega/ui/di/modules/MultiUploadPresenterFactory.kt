/*
 * Builds a MultiUploadPresenter on each call from six arguments looked up in the module's Koin
 * registry. The wiring matches the summary presenter's, without the feature config.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.multiupload.MultiUploadPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module only for its koinContext; the ParameterList passed to invoke is ignored.
 */
internal class MultiUploadPresenterFactory(
  private val thisModule: ModuleDefinition
) : Function1<ParameterList, MultiUploadPresenter> {
  /**
   * Arguments follow the constructor order: document interactor, paginating timeline interactor,
   * multi-image upload use case, DocumentDataEntity store from the "temporary" MasterStore,
   * scheduler provider, encryption fascade. They evaluate left to right, and DocumentProvider and
   * SchedulerProvider are each looked up twice per call. If any lookup throws, no presenter is
   * built.
   */
  override fun invoke(parameters: ParameterList): MultiUploadPresenter =
      MultiUploadPresenter(
      thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(InstanceRequest("", DocumentProvider::class, null, emptyParameterDefinition())).provideDocumentInteractor(),
      thisModule.koinContext.instanceRegistry.resolve<TimelineProvider>(InstanceRequest("", TimelineProvider::class, null, emptyParameterDefinition())).providePaginatingTimelineInteractor(),
      thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(InstanceRequest("", DocumentProvider::class, null, emptyParameterDefinition())).provideMultiImagesUploadUseCase(),
      thisModule.koinContext.instanceRegistry.resolve<MasterStore>(InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())).getEntityStore(DocumentDataEntity::class.java, thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))),
      thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())),
      thisModule.koinContext.instanceRegistry.resolve<CommunicationProvider>(InstanceRequest("", CommunicationProvider::class, null, emptyParameterDefinition())).provideEncryptionFascade()
  )
}
