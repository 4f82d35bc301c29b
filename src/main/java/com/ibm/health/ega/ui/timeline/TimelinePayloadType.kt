/*
 * Payload kinds for partial item refreshes; CloseSwipeMenu is the only case.
 */
package com.ibm.health.ega.ui.timeline

sealed class TimelinePayloadType {
    object CloseSwipeMenu : TimelinePayloadType()
}
