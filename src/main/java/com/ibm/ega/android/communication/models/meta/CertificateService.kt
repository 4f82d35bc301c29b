/*
 * Holds per-environment public key strings for four authors and turns the matching one into a
 * java.security.PublicKey on request. All four strings are fixed once at construction from the
 * Environment. getPublicKey asks the Author checks in the order TK, central, HEK, Viactiv and
 * hands the chosen string to PublicKeyEncryptor.Factory.publicKeyFromString. An author without an
 * entry, or whose entry is null for the current environment, gets null.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import java.security.PublicKey

/**
 * The environment parameter is not kept as a property; it is read only by the property
 * initializers below, so one instance serves exactly one environment.
 */
class CertificateService(environment: Environment) {

    /**
     * Prod has its own string and every other environment shares the second one.
     */
    private val tkKey = when (environment) {
        Environment.Prod -> "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwdMJCyVbwCGQJqUR7rcyZf+h26yXgu822PRqdXESSvJKrbr0bJURQr3UqXXhuB/5unSoNfuPWpfh5SoonsdR1q3BI9LjlJOCXpLk6NpxTxSQmMaun/7zKWSf4F0+M/NE8x695Lw7i0em6Gei67tP9sFkFRefQpvxdt8FEqjSz2D7BiPiubtMwfGYjXB8n1FFockkNecQpQtpZXU/jcnJ7uc7Zavh9s39CmNBsO93ck9DQHtCPJ1QTLLrFY9rsrmy+FdWFKrWZhsAjAEE7/FHLBKlp9Qq8aDqHNRurBPY99o1lXuzzk6YMNTZ+9oe8AUmb4HJ5TZ9PRWjSYsR6akN5QIDAQAB"
        else -> "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA00X1mp8ELIzR8x9pwIT/YDnRkDg4YRKkyjHiHbq05mJCBlsz6xpy8yfACpyLc/N49B4Crf+jJC2VZp+yTSy+/T0LshYXpOfVYGkjksQqmRfY7Tz7d34bzLGfie4vbP9JMu0ZH8pScNM3+BT09KhvcLU2sBhs8KwyNUHIEUVgig1p0zq4H5KGvuq+9LtoNYNdVBVGs6qNJKe5IgY37+7ceVskWZORomQOos4jaoujsznHB385AtbIveodNL+MXWHaMMOYSotA14oUq8cI83J9wtPQtzpX7oecZcXXYpHKJwsvO9k0ctClmN8O/z3vo83uW6Lk6zwDOC5RRYsmRnWeVwIDAQAB"
    }

    private val centralKey = when (environment) {
        Environment.Prod -> "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8CAqtbY2u7dO+qvMG4qnTDtEaTK2nwBbY8bALxmFZHEZT5kJ09QpwxBU6gI05kBHMOI8IohK58jwmGObQWTiT6+4qMSJ1gmj4FKv7g+mnQXBvU1yWzHAcKVG4omhLYH++4nKQYTxfvsNqCH/pvQTxHhW2NMFR7xgxg39iPgPFSkJdmu8wTqaSYhkRyYEo/C59QI/uR8F3QLC8RR7Bi9hLbpJOywKlUeeo4kcQdof73NTkFBcDUX/uQAAgN9PDLdo9HTbhZPceqk2Jfl1pQiGxqoVn+9VqXHPzKqz+kMllJmAkydjZ9Q8CZT9mxqqGRbmS53W8mY/gF0421BXrtbXSwIDAQAB"
        else -> "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq4rUVPPjbKrMET4ZLjOsWlqTStl2i1Ib2cawkNR8p//LOxjQQf3+7QY1eXWleDUnL4KsLBxXYYFy+iAOlnnZkJnG9oQSStYd/J/kEByRvVNPTvCKZXRPYs2vIcSqDKuuy4BXdnvuB1KL7pkWYJuaHM90QWBf+JNlX3N112cu+zN3CSbTQR+JE2kEkk1BMQ2B1y32gSeAAx5zFKIy0AhEWp0rx9VOivapp1j1xf9ECbjVK95Lr+BnWngQlI3VlPFFVB8gH0wOYH5920WGLJuqWB2ikE3s/8rERX6N6ynifevI+u70tgcdI2taQJcsA61gwxvmrYHoPFMInwPmi/Sj/QIDAQAB"
    }

    /**
     * Unlike the other keys, each environment gets its own branch, so Prod, PreProd and Test each
     * resolve to a different string.
     */
    private val hekKey = when (environment) {
        Environment.Prod -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAwg6KlBTnbQRR3efRwQ2Gkkwv+UfSHMjWF46Sob+U17LtZQBVZYs9ZG20QM7KdLivZtXN0Br8bz6l4bzxUeTqnlsHcCCGx1riVjypLDQXnvP8Rw+rdO2L2uWr5iMiequpQW5vNpgzcrtbtD/NmLf45IGcodTQ0sgv7YVs/DZRELcVYZ0Sxluev2+QxForKGyv3o2Rn4u8hHzUuhBhNX/ososafKUEID6SScfcwu7kt69CJXCFwZGUFhF30W4JpMm/ZfROweEQd75Wfzjv7K9ZvFqNS+SHVKemgKpMTXbc+2tCxQQIzOfFocXZlKZIHfzXg2NlgDEpVzsRL2XoxmIbXXOmdOWsq/eKWdfstdIQFC6bqLPmSohvguaBD7SVhZjJzaJTygkSxX8E5w58FGT5HB9R0NwVFje6VB1BfAQ/LBSkhOAJ+6n+CxteQha4IjB1DB07EXB7URClrb2bv8quOwVGnwuZzvdMFMHZVUibfspGzo5O1+25T2FIPaswupwZRD8SZFOK/Ue0ri1LIZrQY7O/FlIsb7WHhs0nddi57cNDZ6tyP3IJHeNiL9azS2mVxYxTOO7DP8Qn3m3XVUjfNzazy2GXsLpZHhDRGAWP0xN1/uyOzTzvcEvraL3e/bC4eF9mYgB9Efmy7CMgYKI59+ntBb5sCcMAmoj/4gXWGK0CAwEAAQ=="
        Environment.PreProd -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAyBwPPAemgk1uGRA/45u6A65q2gnbqLlW8EAMXa7ngJPx1u2Cy1rWwNnJPVrbon+w4p6samRQv2wmWkdwUKvJqD4ETL/CogGlGYIsYVyf5+wMeJD6x/WSqc7DRBOFt9UOkxPA6Gkc5qXQiPxcs814L7DEmI2x/6kPqBPSuZTW6ACaJ4x4pFFHC+0CjYRh4EDgxAWTzln4CwdCD8+8JMl5wDyYpP1PgobO8eg0A3PHVwKpwlZklOxXbiT3z3eFWVrZy1O6W8izpsr9YOE+B79N0qnPyCUw/6Hp2YGVVvczL84GfirdT255mzJ/hEq6p9bq4LB8D7bAiaRxU5LDxSS3f6/4favNjKOSq6YuLgQ0oBtZPoBnI+moSDqIayyU/Od4Lnbg2Lb1Y/I70B8LFOR4o7EyXGRjJkM3UWQLIoeLSJSB0nfvZtHR+mrVTy85rNmvJKpgJY61bwTLwZLvXW+N+/SK5euY9+wYaH49HAX4stWW06A8w1uSeg3H/y+JVV+BhU+21HVGheaJ8a+jkyFlsAIkhKaplKLcVEXxkhZt1u3GfvXpHhs3FB3NxRJf6o8VSMfS4ILybZ56v9ZDOfnuLezCDWjyi9rpF30S+H4Kl4aDCNlRXeyx/WPoWfM+jfpjQ+cI+B7ZE5ueRZ926ofYzSNXPCsU+p7BFQgf7ueZp08CAwEAAQ=="
        Environment.Test -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApRlSKuEPA/mOWxbNUvKHur3EDmF+UKLjgMyVGnz9q2FE1jFoMSIp2mp1SK2n6//JBpeTSddxSX/pyG9qN6MJnB05W8ts9FnVFTU/rD1hzokK8HBvphA4LNQf9MRHyFYuJTV9xx9VsORvd+fqyHZubdaWrAyyHCUg+MrvuQ0kqcyzHRuXXQbW2LgM8ZIybHe6BryD6UarxZbdW1dNPxeddhMYjzYxx30tJCptYyLRJTs42qf64aEAqyHsdWCSipAf0yeFKXmG8/CIAVzJiYeaH4omxCO93OJNG524crTMcAaYH1pu+g1ZoMfaI37HpwOItKktVEYdg0fBlKRRbXVVM02f4tVspqpkaO3MsJVLsZXt0ZheXiAcVvrGS9mLz4i7N++fW7TWHe1XBsXoqptZp1J25PiMHfT03wGY83M1mNtDq9dghZNnApdIGLjeL9SnD3rMvHH1SZ4E528d8VljbZzQuP5TFDM2z09oLzoVPOlo+J/I8XtH+gPzBxlac9KcCgRCopAaiXYyX4J0sCFgsGZOAac55B1Rei3FQZ197p8T9VjPSxazBlyEB8To73lQ7oa+rzoG8TW3wKGsiaSNRB+ERgAQFMCFGr3ubS18zuxAB2pY/dbOh7YfDevnXxPqYRRYYJAviE/+oRpK/MIR2WJyBEqwI4k/jVUpBDXYeGkCAwEAAQ=="
        // With Dev the HEK entry is null, so getPublicKey returns null for an HEK author there
        // rather than failing.
        Environment.Dev -> null
    }

    /**
     * Inverse of the pattern above: Prod has no Viactiv key, so Viactiv authors get null in Prod,
     * while all other environments share one string.
     */
    private val viactivKey = when (environment) {
        Environment.Prod -> null
        else -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA1dx+bWmjPGvKued+7kRoXi/Wcj5MYPE668EgCTbyPE597egsYY2fJG2Ly+6zywJKRhW/PoJosAr7SbkIFF1RQzNkeqc52C5SktWXemZKBy82KWbkb5PZ3uQRsxt2mUv4PDnRvd7qb55snPX0iBEplMPjCCkqIYSE6NU/A149PPgePmVKEsBBwMmbNLI/E8QCjTysOKymFNDL+Ih9SXk9iQimkuRoaz4o/Va3PSq0LUEANOPKDGqegZ9sQXM0csy34+zus4vNQa6g3kVEPseb+LjvQxKVJlSsv+wDBsB7uZOxu+Q2sbgej27NAbW2Fue4RNU4GPesv2/e02l7++gSgpNhLWL8ODGBy1oyYdCzm8I8RM4wohQxBLwnd3q/dGXsy0nLydhmJQuGx2ReJgzYWKfDjpfVh5ysCBk1X5mL7ozsKCHjwr5aENzpg9x7FZu5Z9Z+rZteMFS2QI9V6l4ZWIA74UXsWmF92pMjYr9GfVKtGc4zWA7jGt9PPVmAv1ib3ZKwipCBDcTbPwsf1vn1r4fLwu9Nb3TtISFU6pEmYCtKGobwKJNtIj/OXCtYKkHUijF3UO4wZ6P9mCPTDt+NiGDkBhqaSLJrqQblxQHeBRkgeMMkbTOS6s9wbPFuZ1uNEB+bt+LA04ciOEAjbh6L23JJGt7y8/oy/EWIPRAZPjUCAwEAAQ=="
    }


    /**
     * Returns the explicit public key of the given author.
     */
    fun getPublicKey(author: Author): PublicKey? {
        // The first matching check wins, but the four keys are distinct strings, so at most one
        // can match. Example: Insurance("EXTERNAL_HEK") fails isTK and isCentral, passes isHEK and
        // yields generateKey(hekKey). Hospital, EGA, User, Unknown and any other insurance key
        // reach the else branch and yield null.
        return when {
            author.isTK() -> generateKey(tkKey)
            author.isCentral() -> generateKey(centralKey)
            author.isHEK() -> generateKey(hekKey)
            author.isViactiv() -> generateKey(viactivKey)
            else -> null
        }
    }

    /**
     * The key is parsed anew on every call, with no caching. A null string short-circuits to null,
     * and nothing here catches whatever publicKeyFromString does with the string it is given.
     */
    private fun generateKey(key: String?): PublicKey? {
        return if (key != null) {
            PublicKeyEncryptor.Factory.publicKeyFromString(key)
        } else null
    }

    /**
     * Certificate type name and PEM begin/end marker lines exposed for callers; nothing in this
     * class reads them.
     */
    companion object {
        const val CERTIFICATE_TYPE_X_509 = "X509"
        const val CERTIFICATE_PREFIX = "-----BEGIN CERTIFICATE-----"
        const val CERTIFICATE_SUFFIX = "-----END CERTIFICATE-----"
    }
}
