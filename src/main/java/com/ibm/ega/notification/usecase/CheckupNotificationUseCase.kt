/*
 * Builds checkup reminder notifications from the recommended examination groups and passes them to
 * the notification interactor. The Rx chain continues only when procedure consent is GRANTED. It
 * then takes the first user profile that has both a birth date and a gender, and lists checkup
 * groups for that profile. Groups are kept only if they have a known status, at least one non-null
 * coding code and a due date. Each kept group becomes a CHECKUP NotificationItem dated on its due
 * date. If consent is missing or no profile qualifies, the Maybe ends empty and the Completable
 * completes without calling update.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import io.reactivex.Completable
import org.threeten.bp.ZoneId

class CheckupNotificationUseCase(
    private val checkUpUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val notificationInteractor: EgaNotificationInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) : EgaCheckupNotificationUseCase {

    companion object {

        /**
         * The hour of day used for every checkup notification date; together with
         * NOTIFICATION_MINUTE it gives 09:00.
         */
        private const val NOTIFICATION_HOUR = 9 //am
        private const val NOTIFICATION_MINUTE = 0
    }

    /**
     * Emits no values. Errors from any source, or from the IllegalStateException checks, reach the
     * subscriber as onError.
     */
    override fun updateCheckupNotifications(): Completable {
        return procedureConsentInteractor.getConsent()
            .filter { it == ConsentStatus.GRANTED }
            .flatMap {
                // The Single is converted to a Maybe so the chain can still end empty at the
                // following filters.
                userProfileInteractor.list().toMaybe()
            }.map { list ->
                list.sequence().filter { profile ->
                    profile.birthDate != null && profile.gender != null
                }
            }.filter {
                // With no complete profile the chain stops here, and notificationInteractor.update
                // is not called.
                it.isNotEmpty()
            }.map {
                // Only the first qualifying profile drives the checkup filter; any further
                // profiles are ignored.
                it.first()
            }.flatMap { userProfile ->
                checkUpUseCase.list(
                    ActivityDefinitionFilter(
                        userProfile.birthDate ?: throw IllegalStateException(),
                        userProfile.gender ?: throw IllegalStateException()
                    )
                ).toMaybe()
            }
            .map {
                // These three conditions are checked again below with throws, so this filter keeps
                // those throws from being reached.
                it.recommendedExaminations.filter { group ->
                    group.status != ActivityDefinitionStatus.UNKNOWN && group.activityDefinition.code?.coding?.any { coding ->
                        coding.code != null
                    } == true
                            && group.dueDate != null
                }
            }
            .map { checkUpGroupList ->
                checkUpGroupList.map { group ->
                    val dueDate = group.dueDate
                        ?: throw IllegalStateException("The activityDefinition due date should not be null.")
                    // The due date is pinned to 09:00 in the device's current default zone, so a
                    // change of zone shifts the resulting instant.
                    val dueDateTime = dueDate.atTime(NOTIFICATION_HOUR, NOTIFICATION_MINUTE).atZone(ZoneId.systemDefault())
                    // Null entries in the coding list are still joined, as the text null. The
                    // default separator is a comma and space, so codes A and B give "A, B".
                    val codes = group.activityDefinition.code?.coding?.map {
                        it.code
                    }?.joinToString()
                        ?: throw IllegalStateException("The activityDefinition codes should not be null.")
                    // identifier and pushId both come from the joined codes, so groups with
                    // identical code lists share one id.
                    NotificationItem(
                        identifier = codes.hashCode().toString(),
                        date = dueDateTime,
                        type = NotificationType.CHECKUP,
                        contained = ContainedCheckupStatus(
                            activityDefinitionStatus = group.status,
                            activityDefinitionCode = group.activityDefinition.code,
                            dueDate = dueDateTime
                        ),
                        isRead = false,
                        reference = group.activityDefinition.code?.coding?.firstOrNull()?.code,
                        meta = (group.examinations.firstOrNull()?.meta)?.copy(sortDate = dueDateTime),
                        pushId = codes.hashCode()
                    )
                }
            }.flatMapCompletable { notificationList ->
                notificationInteractor.update(notificationList, NotificationType.CHECKUP)
            }
    }

}
