/*
 * Each call builds a new holder and returns its resolved value.
 */
package com.ibm.health.ega.ui

object AnyKoinInstanceProvider : () -> Any {
    override fun invoke(): Any {
        val holder = AnyKoinInstanceHolder(name = "")
        return holder.value
    }
}
