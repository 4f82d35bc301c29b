/*
 * Turns false into null so a Boolean can feed Elvis or let chains.
 */
package com.ibm.health.ega.ui.common.util

fun Boolean.takeIfTrue(): Boolean? = takeIf { this }
