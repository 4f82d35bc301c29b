/*
 * Marks which source a Message was mapped from.
 */
package com.ibm.health.ega.ui.practitioner.detail.inbox.model

enum class MessageType {
    GDT,
    KV_CONNECT
}
