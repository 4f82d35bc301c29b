/*
 * Shows one KV-Connect wrapper, looked up by entryId, on a bound detail view. On bind it loads the
 * wrapper and clears its new flag, which also saves the converted timeline item. It then fills the
 * header, the date row and the attachment list. Attachment taps download file content, and the
 * delete menu item asks for confirmation before removing the timeline item and closing the view.
 * One PublishSubject carries loading state from every operation to the view, and every
 * subscription is disposed on unbind.
 */
package com.ibm.health.ega.ui.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.file.isSupportedFileType
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * entryId is read twice: once on bind for display, and again in delete, which fetches a fresh copy
 * instead of keeping the displayed one.
 */
class KvConnectWrapperDetailPresenter(
    private val entryId: String,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val timelineKvConnectWrapperConverter: TimelineKvConnectWrapperConverter,
    private val paginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val scheduler: SchedulerProvider
) : BasePresenter<KvConnectWrapperDetailView>() {

    /**
     * Menu ids passed to onMenuItemSelected. Only MENU_DELETE has a branch, so any other value
     * does nothing.
     */
    companion object {
        const val MENU_DELETE = 0
        const val MENU_EDIT = 1
    }

    /**
     * A PublishSubject does not replay. The view only sees loading values emitted after afterBind
     * subscribes it.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: KvConnectWrapperDetailView) {
        // get yields a Maybe. If it completes empty, neither callback runs and nothing is
        // displayed.
        kvConnectWrapperInteractor.get(entryId)
            .flatMap {
                resetNewFlag(it)
                    .toMaybe()
            }
            .doOnSubscribe { loadingSubject.onNext(true) }
            .doFinally { loadingSubject.onNext(false) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                },
                onSuccess = { displayWrapper(it, view) })
            .disposeOnUnbind()
        // Loading values can come from background threads, so they are moved to the main scheduler
        // before they touch the view.
        loadingSubject
            .observeOn(scheduler.main)
            .subscribeBy(onNext = {
                view.toggleLoading(it)
            })
            .disposeOnUnbind()
    }

    /**
     * index is the position in wrapper.attachments. A null or unsupported file is filtered out,
     * and toSingle then fails with NoSuchElementException, so the error dialog is shown.
     */
    internal fun downloadKvConnectAttachment(wrapper: KvConnectWrapperResource, index: Int) {
        kvConnectWrapperInteractor.getFileContent(wrapper.identifier, index)
                .fold()
                .filter { it.file?.isSupportedFileType() ?: false }
                .toSingle()
                .applySchedulers(scheduler)
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showDialog(EgaDialog.Error())
                },
                onSuccess = { view?.openDocument(it) })
            .disposeOnUnbind()
    }

    /**
     * A wrapper that is not new is returned without any calls. Otherwise the flag is reset, and
     * the updated wrapper is saved to the timeline as a converted item. The updated wrapper, not
     * the input, is emitted.
     */
    private fun resetNewFlag(wrapper: KvConnectWrapperResource): Single<KvConnectWrapperResource> =
        if (!wrapper.newFlag)
            Single.just(wrapper)
        else {
            kvConnectWrapperInteractor
                .resetNewFlag(wrapper.identifier)
                .flatMap { newWrapper ->
                    paginatingTimelineInteractor
                        .save(timelineKvConnectWrapperConverter.to(newWrapper))
                        .map { newWrapper }
                }
        }

    fun onMenuItemSelected(item: Int) {
        when (item) {
            MENU_DELETE -> view?.showDialog(EgaDialog.Delete(positiveAction = {
                delete()
            }))
        }
    }

    /**
     * If the fresh lookup is empty, flatMapSingle signals NoSuchElementException, which shows the
     * technical error dialog instead of closing.
     */
    private fun delete() {
        kvConnectWrapperInteractor.get(entryId)
                .flatMapSingle {
                    deleteTimelineItemUseCase
                        .delete(timelineKvConnectWrapperConverter.to(it))
                        .toSingle()
                }.wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                },
                onSuccess = { view?.close() })
            .disposeOnUnbind()
    }

    private fun displayWrapper(wrapper: KvConnectWrapperResource, view: KvConnectWrapperDetailView) {
        configureHeader(wrapper, view)

        // The list holds at most one row, the creation date. It is dropped when the date is null
        // or formats to an empty string.
        val entries = listOfNotNull(
            wrapper.creationDate?.let {
                createEntry(
                    it.toLocalDate().toStandardDateString(),
                    R.string.ega_document_date_label
                )
            },
        ).toMutableList().toList()
        view.configureList(entries)
        // The click handler uses indexOf, which returns the first equal element. Two equal
        // attachments therefore both download the first one's index. The trailing lambda is a
        // no-op.
        view.setAttachments(wrapper.attachments.map { attachment ->
            EgaAttachment.Attachment(
                EgaAttachment.IconType.getIconType(attachment.fileType.extension),
                null,
                attachment.fileName,
                {
                    downloadKvConnectAttachment(
                        wrapper,
                        wrapper.attachments.indexOf(attachment)
                    )
                },
                {})
        })
    }

    /**
     * The returns inside let are non-local and exit createEntry directly, so null and empty
     * attributes both yield null.
     */
    private fun createEntry(attribute: String?, rowTitleId: Int): DetailViewPresentation? {
        return attribute?.let {
            if (it.isNotEmpty()) {
                return DetailViewPresentation.TextViewDetailPresentation(rowTitleId, it)
            }
            return null
        }
    }

    /**
     * A blank title falls back to the KV message label. The practitioner display name may be null
     * and is passed on as is.
     */
    private fun configureHeader(wrapper: KvConnectWrapperResource, view: KvConnectWrapperDetailView) {
        val doctor = wrapper.practitionerRef?.display
        view.configureHeader(
            DetailHeaderConfiguration(
                if (wrapper.title.isNotBlank()) wrapper.title else view.getString(R.string.ega_entry_source_KV_message_label),
                doctor,
                R.string.ega_datarequest_doctor_kvconnect_received_label,
                false
            )
        )
    }
}
