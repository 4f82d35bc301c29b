/*
 * Builds a DocumentDatePresenter on every call, resolving its collaborators from the module's Koin
 * instance registry at that moment.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.datepicker.DocumentDatePresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module only to reach its koinContext; the ParameterList given to invoke is ignored.
 */
internal class DocumentDatePresenterFactory(
  private val thisModule: ModuleDefinition
) : Function1<ParameterList, DocumentDatePresenter> {
  /**
   * Arguments evaluate left to right. The MasterStore registered as "temporary" first yields a
   * DocumentDataEntity store bound to a SchedulerProvider. SchedulerProvider is then resolved
   * again for the presenter itself. If any lookup throws, no presenter is built.
   */
  override fun invoke(parameters: ParameterList): DocumentDatePresenter =
      DocumentDatePresenter(
      thisModule.koinContext.instanceRegistry.resolve<MasterStore>(InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())).getEntityStore(DocumentDataEntity::class.java, thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))),
      thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition()))
  )
}
