/*
 * Builds the list of Koin modules that InitProvider.initKoin loads at startup. The first module
 * wraps the Context passed in, so any definition in the feature modules can resolve it. The
 * imported feature modules come after it. A new list is built on each call.
 */
package com.ibm.health.ega.ui.di

import android.content.Context
import com.ibm.health.ega.ui.di.modules.anamnesisModule
import com.ibm.health.ega.ui.di.modules.appModule
import com.ibm.health.ega.ui.di.modules.appointmentModule
import com.ibm.health.ega.ui.di.modules.checkupModule
import com.ibm.health.ega.ui.di.modules.clearableCacheModule
import com.ibm.health.ega.ui.di.modules.conditionModule
import com.ibm.health.ega.ui.di.modules.dataRequestModule
import com.ibm.health.ega.ui.di.modules.documentModule
import com.ibm.health.ega.ui.di.modules.encounterModule
import com.ibm.health.ega.ui.di.modules.homeModule
import com.ibm.health.ega.ui.di.modules.hospitalModule
import com.ibm.health.ega.ui.di.modules.immunizationModule
import com.ibm.health.ega.ui.di.modules.kvConnectModule
import com.ibm.health.ega.ui.di.modules.loginModule
import com.ibm.health.ega.ui.di.modules.medicalCaseModule
import com.ibm.health.ega.ui.di.modules.medicalIdModule
import com.ibm.health.ega.ui.di.modules.medicationModule
import com.ibm.health.ega.ui.di.modules.notificationsModule
import com.ibm.health.ega.ui.di.modules.practitionerModule
import com.ibm.health.ega.ui.di.modules.providerModule
import com.ibm.health.ega.ui.di.modules.recoveryModule
import com.ibm.health.ega.ui.di.modules.registrationModule
import com.ibm.health.ega.ui.di.modules.settingsModule
import com.ibm.health.ega.ui.di.modules.storeModule
import com.ibm.health.ega.ui.di.modules.thirdPartyModule
import com.ibm.health.ega.ui.di.modules.useCaseModule
import org.koin.dsl.module.module

/**
 * Each call makes a fresh module whose single definition returns the exact Context instance given,
 * not a copy or a derived context.
 */
private fun provideContextModule(context: Context) = module {
    single { context }
}

/**
 * The context module is created from the argument. The other entries are imported properties, so
 * repeated calls put the same module objects into the new list.
 */
fun provideApplicationModules(context: Context) = listOf(
    provideContextModule(context),
    appModule,
    anamnesisModule,
    appointmentModule,
    checkupModule,
    conditionModule,
    dataRequestModule,
    documentModule,
    encounterModule,
    homeModule,
    hospitalModule,
    immunizationModule,
    kvConnectModule,
    loginModule,
    medicalCaseModule,
    medicalIdModule,
    medicationModule,
    practitionerModule,
    providerModule,
    recoveryModule,
    registrationModule,
    settingsModule,
    storeModule,
    useCaseModule,
    notificationsModule,
    clearableCacheModule,
    thirdPartyModule
)
