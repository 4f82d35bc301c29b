/*
 * Each call builds a new holder and returns its resolved value.
 */
package com.ibm.health.ega.ui

object UnreadCountUseCaseProvider : () -> Any {
    override fun invoke(): Any {
        val holder = UnreadCountUseCaseHolder(name = "")
        return holder.value
    }
}
