// Stand-in for Koin 1.0 for Android (org.koin:koin-android, not served by any registry): the
// Android context inside a module, written from the project's callers. The project registers its
// Context as a single (`single { context }`), and this resolves it.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.androidContext(): Context = get()
