/*
 * Holds a single development-environment string constant in an internal singleton object. This
 * object defines no production field, so only DEV can be read from it. As a const val, the value
 * is inlined wherever it is used.
 */
package com.ibm.ega.android.communication.models.meta.certificates

/**
 * Contains EGA server certificates for the dev environment.
 */
internal object ViactivCertificates {

    const val DEV = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA1dx+bWmjPGvKued+7kRoXi/Wcj5MYPE668EgCTbyPE597egsYY2fJG2Ly+6zywJKRhW/PoJosAr7SbkIFF1RQzNkeqc52C5SktWXemZKBy82KWbkb5PZ3uQRsxt2mUv4PDnRvd7qb55snPX0iBEplMPjCCkqIYSE6NU/A149PPgePmVKEsBBwMmbNLI/E8QCjTysOKymFNDL+Ih9SXk9iQimkuRoaz4o/Va3PSq0LUEANOPKDGqegZ9sQXM0csy34+zus4vNQa6g3kVEPseb+LjvQxKVJlSsv+wDBsB7uZOxu+Q2sbgej27NAbW2Fue4RNU4GPesv2/e02l7++gSgpNhLWL8ODGBy1oyYdCzm8I8RM4wohQxBLwnd3q/dGXsy0nLydhmJQuGx2ReJgzYWKfDjpfVh5ysCBk1X5mL7ozsKCHjwr5aENzpg9x7FZu5Z9Z+rZteMFS2QI9V6l4ZWIA74UXsWmF92pMjYr9GfVKtGc4zWA7jGt9PPVmAv1ib3ZKwipCBDcTbPwsf1vn1r4fLwu9Nb3TtISFU6pEmYCtKGobwKJNtIj/OXCtYKkHUijF3UO4wZ6P9mCPTDt+NiGDkBhqaSLJrqQblxQHeBRkgeMMkbTOS6s9wbPFuZ1uNEB+bt+LA04ciOEAjbh6L23JJGt7y8/oy/EWIPRAZPjUCAwEAAQ=="
}
