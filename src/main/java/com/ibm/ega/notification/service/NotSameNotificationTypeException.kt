/*
 * Raised when a list handed to a refresh mixes notification types.
 */
package com.ibm.ega.notification.service

class NotSameNotificationTypeException :
    IllegalArgumentException("All notifications must be of the same type")
