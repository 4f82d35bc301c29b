/*
 * Builds a DocumentSourcePickerPresenter on each call from three dependencies looked up in the
 * Koin registry: a document source interactor, a DocumentDataEntity store and a SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.sourcepicker.DocumentSourcePickerPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module only for its koinContext; invoke ignores its ParameterList, so callers cannot
 * pass runtime values through it.
 */
internal class DocumentSourcePickerPresenterFactory(
  private val thisModule: ModuleDefinition
) : Function1<ParameterList, DocumentSourcePickerPresenter> {
  /**
   * The interactor comes from DocumentProvider. The entity store comes from the MasterStore
   * registered as "temporary", using a SchedulerProvider. SchedulerProvider is resolved again for
   * the last argument, and all of these lookups repeat on every invocation.
   */
  override fun invoke(parameters: ParameterList): DocumentSourcePickerPresenter =
      DocumentSourcePickerPresenter(
      thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(InstanceRequest("", DocumentProvider::class, null, emptyParameterDefinition())).provideDocumentSourceInteractor(),
      thisModule.koinContext.instanceRegistry.resolve<MasterStore>(InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())).getEntityStore(DocumentDataEntity::class.java, thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))),
      thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))
  )
}
