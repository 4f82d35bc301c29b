/*
 * Wraps the declarations in appModuleDefinition into one Koin module.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.module.module

val appModule = module(definition = appModuleDefinition)
