/*
 * Holds one process-wide config whose isNewDesign is false until initInternalHuiConfig replaces
 * it; both accessors return whatever was set last.
 */
package com.ibm.health.ui

interface InternalHuiConfig {
    val isNewDesign: Boolean
}

private var config: InternalHuiConfig = object : InternalHuiConfig {
    override val isNewDesign: Boolean = false
}

fun initInternalHuiConfig(newConfig: InternalHuiConfig) {
    config = newConfig
}

fun getInternalHuiConfig(): InternalHuiConfig = config

/**
 * The current config, as [getInternalHuiConfig] returns it.
 */
val internalHuiConfig: InternalHuiConfig
    /**
     * Renamed for the JVM so this getter does not clash with the getInternalHuiConfig() function.
     */
    @JvmName("currentInternalHuiConfig")
    get() = config
