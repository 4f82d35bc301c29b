package com.ibm.ega.android.common.model

/**
 * Version object to use version values across all project modules
 */
object Version {
    /**
     * Read by every project module, so a change here affects all of them.
     */
    val VERSION_NAME = "75.50.1"
    val VERSION_CODE = 1
	val REVISION = "55bc8814dc4bb1f361d772e2c7b60c6212e8322a"
}
