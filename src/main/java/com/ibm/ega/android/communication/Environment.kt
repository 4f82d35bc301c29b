/*
 * Selects one of four fixed backend deployments and maps each to a data host, an identity provider
 * realm URL and a label. Every mapping is an exhaustive when over the sealed subtypes, so adding
 * an environment fails to compile until each when gets a branch.
 */
package com.ibm.ega.android.communication

sealed class Environment {

    object Test : Environment()
    object Dev : Environment()
    object PreProd : Environment()
    object Prod : Environment()

    /** Base URL to request data */
    fun baseUrl(): String = when (this) {
        is Test -> "test.sandbox-health.example"
        is Dev -> "dev.sandbox-health.example"
        is PreProd -> "preprod.health-portal.example"
        is Prod -> "health-portal.example"
    }

    /**
     * Unlike baseUrl, this is a full https URL and ends with a slash.
     */
    fun identityProviderUrl(): String = when (this) {
        is Test -> "https://sso.test.sandbox-health.example/auth/realms/records-test/"
        is Dev -> "https://sso.dev.sandbox-health.example/auth/realms/records-dev/"
        is PreProd -> "https://sso.preprod.health-portal.example/auth/realms/records-preprod/"
        is Prod -> "https://sso.health-portal.example/auth/realms/records-prod/"
    }

    /**
     * An upper-case label that can differ from the object name; PreProd gives "PRE_PROD".
     */
    val name: String
        get() = when (this) {
            is Test -> "TEST"
            is Dev -> "DEV"
            is PreProd -> "PRE_PROD"
            is Prod -> "PROD"
        }
}
