/*
 * Each call builds a new holder and returns its resolved value.
 */
package com.ibm.health.ega.ui

object MarkAsReadUseCaseProvider : () -> Any {
    override fun invoke(): Any {
        val holder = MarkAsReadUseCaseHolder(name = "")
        return holder.value
    }
}
