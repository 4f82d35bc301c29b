package com.ibm.health.contract.provider

/**
 * List of defined data types.
 */
enum class DataType {
    /**
     * Passed to ModuleDataProvider calls to select which data a module returns.
     */
    MEDICATION_PLAN,
    OTHER
}
