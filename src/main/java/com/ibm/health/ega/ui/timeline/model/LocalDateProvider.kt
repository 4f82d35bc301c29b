/*
 * Names a no-argument function type that supplies a ThreeTen LocalDate.
 */
package com.ibm.health.ega.ui.timeline.model

import org.threeten.bp.LocalDate

typealias LocalDateProvider = () -> LocalDate
