/*
 * Provides two string constants, one for development and one for production, in an internal
 * singleton object. As const vals they are inlined at each read site. Editing one value means
 * rebuilding any code that reads it.
 */
package com.ibm.ega.android.communication.models.meta.certificates

/**
 * Contains EGA server certificates for the different (prod/dev) environments.
 */
internal object TKCertificates {

    /**
     * The literal must remain a single unbroken line, since any extra characters become part of
     * the value.
     */
    const val DEV = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA00X1mp8ELIzR8x9pwIT/YDnRkDg4YRKkyjHiHbq05mJCBlsz6xpy8yfACpyLc/N49B4Crf+jJC2VZp+yTSy+/T0LshYXpOfVYGkjksQqmRfY7Tz7d34bzLGfie4vbP9JMu0ZH8pScNM3+BT09KhvcLU2sBhs8KwyNUHIEUVgig1p0zq4H5KGvuq+9LtoNYNdVBVGs6qNJKe5IgY37+7ceVskWZORomQOos4jaoujsznHB385AtbIveodNL+MXWHaMMOYSotA14oUq8cI83J9wtPQtzpX7oecZcXXYpHKJwsvO9k0ctClmN8O/z3vo83uW6Lk6zwDOC5RRYsmRnWeVwIDAQAB"
    const val PROD = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwdMJCyVbwCGQJqUR7rcyZf+h26yXgu822PRqdXESSvJKrbr0bJURQr3UqXXhuB/5unSoNfuPWpfh5SoonsdR1q3BI9LjlJOCXpLk6NpxTxSQmMaun/7zKWSf4F0+M/NE8x695Lw7i0em6Gei67tP9sFkFRefQpvxdt8FEqjSz2D7BiPiubtMwfGYjXB8n1FFockkNecQpQtpZXU/jcnJ7uc7Zavh9s39CmNBsO93ck9DQHtCPJ1QTLLrFY9rsrmy+FdWFKrWZhsAjAEE7/FHLBKlp9Qq8aDqHNRurBPY99o1lXuzzk6YMNTZ+9oe8AUmb4HJ5TZ9PRWjSYsR6akN5QIDAQAB"
}
