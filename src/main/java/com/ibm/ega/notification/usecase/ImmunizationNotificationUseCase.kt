package com.ibm.ega.notification.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import io.reactivex.Completable
import org.threeten.bp.ZoneId

/**
 * An empty recommended list still reaches update with an empty notification list.
 */
class ImmunizationNotificationUseCase(
    private val notificationInteractor: EgaNotificationInteractor,
    private val immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor
) : EgaImmunizationNotificationUseCase {

    /**
     * Returns a completable that updates the notifications for the user for immunization.
     */
    override fun updateImmunizationNotifications(): Completable =
        immunizationConsentInteractor.getConsent()
            .filter { it == ConsentStatus.GRANTED }
            // First get the userprofile
            .flatMap { userProfileInteractor.list().toMaybe() }
            .map { it.sequence() }
            .map { userProfiles ->
                userProfiles.filter {
                    // Profiles without a birth date or gender are skipped, and the first remaining
                    // one is used. If none remain, or consent is not granted, the chain completes
                    // without calling update.
                    it.birthDate != null && it.gender != null
                }
            }
            .filter { it.isNotEmpty() }
            .map { it.first() }
            // Get a list of all immunizations that can be taken for the userprofile
            .flatMap { userProfile ->
                immunizationStatusGroupUseCase.list(
                    ActivityDefinitionFilter(
                        birthday = userProfile.birthDate
                            ?: throw IllegalStateException(),
                        gender = userProfile.gender
                            ?: throw IllegalStateException()
                    )
                )
                    .toMaybe()
            }
            // Only keep the ones with a due date and at least one activityDefinition.code.coding.code != null
            .map { groupedImmunizationStatus ->
                groupedImmunizationStatus
                    .recommended
                    .filter { group ->
                        group.dueDate != null && group.activityDefinition?.code?.coding?.any {
                            // The coding list may hold null codes, and a group is kept only if at
                            // least one code is non-null.
                            it.code != null
                        } == true
                    }
            }
            // convert to notification list
            .map { immunizationStatusGroupList ->
                immunizationStatusGroupList.map { group ->
                    val dueDate = group.dueDate
                        ?: throw IllegalStateException("The activityDefinition due date should not be null.")
                    // Notify at 9:00 AM on the due date
                    val dueDateTime = dueDate.atTime(NOTIFICATION_HOUR, NOTIFICATION_MINUTE)
                    // The system default zone is read on every run, so the notification instant
                    // moves if the device zone changes.
                    val dueZonedDateTime = dueDateTime.atZone(ZoneId.systemDefault())
                    // joinToString uses ", " by default, so codes "a" and "b" become "a, b". Null
                    // codes are kept and written as "null". The throw cannot fire here, because
                    // the filter above already required a non-null coding.
                    val activityDefinitionCode = group.activityDefinition?.code?.coding?.map { it.code }?.joinToString()
                        ?: throw IllegalStateException("The activityDefinition codes should not be null.")
                    // The identifier and pushId come from String.hashCode of the joined codes, so the
                    // same set of codes always maps to the same id. Two different code sets can
                    // still produce the same hash.
                    val hashCode = activityDefinitionCode.hashCode()
                    val identifier = hashCode.toString()
                    // Set the date on the immunization resource
                    val meta = group.immunizations.firstOrNull()?.meta?.copy(sortDate = dueZonedDateTime)
                    NotificationItem(
                        identifier = identifier,
                        date = dueZonedDateTime,
                        type = NotificationType.VACCINATION,
                        contained = ContainedImmunizationStatus(
                            immunizationStatus = group.status,
                            vaccineCode = group.activityDefinition?.code,
                            dueDate = dueZonedDateTime
                        ),
                        isRead = false,
                        reference = group.activityDefinition?.code?.coding?.firstOrNull()?.code,
                        meta = meta,
                        pushId = hashCode
                    )
                }
            }
            // And update all notifications for vaccinations
            .flatMapCompletable { notificationList ->
                notificationInteractor.update(
                    notificationList,
                    NotificationType.VACCINATION
                )
            }

    companion object {
        /**
         * Notifications fire at 09:00 local time on the due date.
         */
        private const val NOTIFICATION_HOUR = 9
        private const val NOTIFICATION_MINUTE = 0
    }
}
