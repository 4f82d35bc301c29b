/*
 * Builds the notification center entry for a data exchange notification from the item and its
 * ContainedDataExchange payload. The export state drives both texts: generateTitle picks an error,
 * completed or pending headline, and generateSubtitle picks a matching body. For completed
 * exports, completedSubtitle further splits on the document count and the data pool. Data pools
 * become localized names through asText, and the pool also decides which timeline tab the entry
 * opens.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.ZonedDateTime

class EgaNotificationDataExchangeMapper(
    private val resourceRepository: ResourceRepository
) {

    fun parse(
        item: NotificationItem,
        containedDataExchange: ContainedDataExchange,
        module: EmbeddedModule
    ): EgaNotificationCenterEntry {
        val title = generateTitle(containedDataExchange.exportState)
        // With no export state the subtitle stays empty, while generateTitle still shows the error
        // title.
        val subTitle = containedDataExchange.exportState
            ?.let { generateSubtitle(it, containedDataExchange) } ?: ""
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            date = item.date.toInstant().toEpochMilli(),
            isRead = item.isRead,
            title = title,
            subTitle = subTitle,
            drawable = R.drawable.ega_datarequest_ic_request_data,
            color = R.color.ega_data_exchange_background,
            navigateToTabName = getTabToNavigateTo(containedDataExchange),
            module = module
        )
    }

    /**
     * Medication dispenses open the MEDICATION tab and the three claim pools open APPOINTMENT. Any
     * other pool, or a null pool, yields no tab.
     */
    private fun getTabToNavigateTo(containedDataExchange: ContainedDataExchange): String? {
        return when (containedDataExchange.dataPool) {
            DataPool.MedicationDispense -> TimelineFilter.MEDICATION.name
            DataPool.AmbulantClaim,
            DataPool.HospitalClaim,
            DataPool.DentalClaim -> TimelineFilter.APPOINTMENT.name
            else -> null
        }
    }

    @VisibleForTesting
    fun generateTitle(exportState: ExportState?): String = resourceRepository.getString(
        when (exportState) {
            null,
            ExportState.Error,
            ExportState.TimeOut,
            ExportState.ProviderAbort -> R.string.ega_notification_datarequest_error
            ExportState.Completed -> R.string.ega_notification_datarequest_complete
            else -> R.string.ega_notification_datarequest_pending
        }
    )

    @VisibleForTesting
    fun generateSubtitle(exportState: ExportState, exchange: ContainedDataExchange): String = with(exchange) {
        when (exportState) {
            // Completed delegates to completedSubtitle. The error-like and pending branches only
            // insert the pool name, which is empty when the pool is null.
            ExportState.Completed -> completedSubtitle(dataPool, documents.toInt(), startDate, endDate)
            is ExportState.Error, ExportState.ProviderAbort, ExportState.TimeOut -> resourceRepository.getString(
                R.string.ega_datarequest_error_notification,
                dataPool?.asText() ?: ""
            )
            else -> resourceRepository.getString(
                R.string.ega_datarequest_pending_notification,
                dataPool?.asText() ?: ""
            )
        }
    }

    @VisibleForTesting
    fun completedSubtitle(dataPool: DataPool?, documents: Int, startDate: ZonedDateTime?, endDate: ZonedDateTime?): String =
        if (documents > 0) {
            resourceRepository.getString(
                R.string.ega_datarequest_completed_notification,
                dataPool?.asText() ?: "",
                startDate?.toLocalDate()?.toStandardDateString() ?: "",
                endDate?.toLocalDate()?.toStandardDateString() ?: ""
            )
        } else {
            // With no documents, the core data pools get the data variant, while others such as
            // HospitalClaim get the no-data variant. Negative counts also land here, since only
            // counts above zero take the first branch.
            when (dataPool) {
                DataPool.CoreData, DataPool.ExtendedCoreData -> resourceRepository.getString(
                    R.string.ega_datarequest_completed_data_notification,
                    dataPool.asText()
                )
                else -> resourceRepository.getString(
                    R.string.ega_datarequest_completed_nodata_notification,
                    dataPool?.asText() ?: ""
                )
            }
        }

    @VisibleForTesting
    fun DataPool.asText() = resourceRepository.getString(
        when (this) {
            DataPool.HospitalClaim -> R.string.ega_datarequest_hospital_claim
            DataPool.DentalClaim -> R.string.ega_datarequest_dental_claim
            DataPool.MedicationDispense -> R.string.ega_datarequest_medication_dispense
            DataPool.AmbulantClaim -> R.string.ega_datarequest_ambulant_claim
            DataPool.Disability -> R.string.ega_datarequest_disability
            DataPool.CoreData, DataPool.ExtendedCoreData -> R.string.ega_datarequest_core_data
        }
    )
}
