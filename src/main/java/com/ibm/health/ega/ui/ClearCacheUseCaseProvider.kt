/*
 * Each call builds a new holder and returns its resolved value.
 */
package com.ibm.health.ega.ui

object ClearCacheUseCaseProvider : () -> Any {
    override fun invoke(): Any {
        val holder = ClearCacheUseCaseHolder(name = "")
        return holder.value
    }
}
