package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.module.module

/**
 * Each screen gets its own named nested module, so its definitions are grouped under that name
 * rather than mixed into one flat list.
 */
val checkupModule = module {
    module("CheckupTypesListFragment", definition = CheckupTypesListFragmentDefinition)
    module("CheckupDescriptionFragment", definition = CheckupDescriptionFragmentDefinition)
    module("CheckupDatePickerFragment", definition = CheckupDatePickerFragmentDefinition)
    module("CheckupTimeFragment", definition = CheckupTimeFragmentDefinition)
    module("CheckupAllInputFragment", definition = CheckupAllInputFragmentDefinition)
    module("CheckupGroupActivity", definition = CheckupGroupActivityDefinition)
    module("CheckupDetailActivity", definition = CheckupDetailActivityDefinition)
    module("CheckupConsentFragment", definition = CheckupConsentFragmentDefinition)
}
