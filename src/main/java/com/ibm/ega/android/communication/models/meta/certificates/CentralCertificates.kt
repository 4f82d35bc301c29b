/*
 * Holds two string constants, one per environment named by its field, in an internal singleton so
 * that only this module can read them. Because they are const vals, each value is inlined wherever
 * it is read, so anything using them must be recompiled after an edit here.
 */
package com.ibm.ega.android.communication.models.meta.certificates

/**
 * Contains EGA server certificates for the different (prod/dev) environments.
 */
internal object CentralCertificates {

    /**
     * The literal must stay one unbroken line, because any added whitespace or line break would
     * become part of the value.
     */
    const val DEV = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq4rUVPPjbKrMET4ZLjOsWlqTStl2i1Ib2cawkNR8p//LOxjQQf3+7QY1eXWleDUnL4KsLBxXYYFy+iAOlnnZkJnG9oQSStYd/J/kEByRvVNPTvCKZXRPYs2vIcSqDKuuy4BXdnvuB1KL7pkWYJuaHM90QWBf+JNlX3N112cu+zN3CSbTQR+JE2kEkk1BMQ2B1y32gSeAAx5zFKIy0AhEWp0rx9VOivapp1j1xf9ECbjVK95Lr+BnWngQlI3VlPFFVB8gH0wOYH5920WGLJuqWB2ikE3s/8rERX6N6ynifevI+u70tgcdI2taQJcsA61gwxvmrYHoPFMInwPmi/Sj/QIDAQAB"
    const val PROD = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8CAqtbY2u7dO+qvMG4qnTDtEaTK2nwBbY8bALxmFZHEZT5kJ09QpwxBU6gI05kBHMOI8IohK58jwmGObQWTiT6+4qMSJ1gmj4FKv7g+mnQXBvU1yWzHAcKVG4omhLYH++4nKQYTxfvsNqCH/pvQTxHhW2NMFR7xgxg39iPgPFSkJdmu8wTqaSYhkRyYEo/C59QI/uR8F3QLC8RR7Bi9hLbpJOywKlUeeo4kcQdof73NTkFBcDUX/uQAAgN9PDLdo9HTbhZPceqk2Jfl1pQiGxqoVn+9VqXHPzKqz+kMllJmAkydjZ9Q8CZT9mxqqGRbmS53W8mY/gF0421BXrtbXSwIDAQAB"
}
