/*
 * Renders strings as JSON array text, quoting each item; empty gives [].
 */
package com.ibm.ega.notification.data.repository.notification

private fun List<String>.toJson() = joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" }
