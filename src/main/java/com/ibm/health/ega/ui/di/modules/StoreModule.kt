/*
 * Registers two named MasterStore singletons; the persistent one is built from a
 * container-resolved dependency.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

val storeModule = module {
    single("temporary") { MasterStore.temporary() }
    single("persistent") { MasterStore.persistent(get()) }
}
