package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.models.Sex
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The writers return attribute fragments ready to append inside a start tag. The readers return
 * null for absent or empty attributes and throw IllegalArgumentException when conversion fails.
 */
internal object SerializationApiImplConverter {

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null`.
     */
    fun writeAttr(name: String, value: String?): String {
        // The fragment starts with a space so it can follow the tag name or the previous attribute
        // directly. For example, writeAttr("n", "A&B") gives ` n="A&amp;B"`.
        var result = ""
        if (value != null) {
            result = " $name=\"" + escapeAttrValue(value) + "\""
        }
        return result
    }

    /**
     * This escapes the five predefined XML entities so a value can neither end the quoted
     * attribute nor open markup. Each '&' is escaped, so an already escaped "&amp;" becomes
     * "&amp;amp;".
     */
    private fun escapeAttrValue(value: String): String {
        // The capacity is only the unescaped length. The builder grows when characters are
        // replaced.
        val builder = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '&' -> builder.append("&amp;")
                '<' -> builder.append("&lt;")
                '>' -> builder.append("&gt;")
                '"' -> builder.append("&quot;")
                '\'' -> builder.append("&apos;")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null`.
     */
    fun writeAttr(name: String, value: Int?): String {
        var result = ""
        if (value != null) {
            result = " $name=\"$value\""
        }
        return result
    }

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null`.
     */
    fun writeAttr(name: String, value: Long?): String {
        var result = ""
        if (value != null) {
            result = " $name=\"$value\""
        }
        return result
    }

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null`.
     */
    fun writeAttr(name: String, value: Float?): String {
        var result = ""
        if (value != null) {
            // The value is written with Kotlin's toString, so 2f becomes "2.0" and 1e10f becomes
            // "1.0E10". floatAttr reads both forms back.
            result = " $name=\"$value\""
        }
        return result
    }

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null` or `false`.
     */
    fun writeAttr(name: String, value: Boolean?): String {
        var result = ""
        // False is written like null, as no attribute at all. Reading it back therefore gives null
        // rather than false.
        if (value != null && value) {
            result = " $name=\"1\""
        }
        return result
    }

    /**
     * @param name  XML attribute name.
     * @param value                Attribute value.
     * @return XML attribute, or an empty string if the given value is `null`.
     */
    fun writeAttr(name: String, value: Sex?): String {
        var result = ""
        if (value != null) {
            // The enum constant name is written and sexAttr reads it back with valueOf. Renaming a
            // constant breaks reading of existing payloads.
            result = " $name=\"" + value.name + "\""
        }
        return result
    }

    /**
     * @return Closing tag for standalone tags.
     */
    fun generateStandaloneClosingTag(tag: String): String {
        // This returns only the end tag. The caller writes the matching start tag.
        return "</$tag>"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun skip(parser: XmlPullParser) {
        // The parser must be on a START_TAG, and it is left on the matching END_TAG. For
        // <a><b/></a>, depth goes 1 to 2, then 1, then 0.
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException("Only at the start tag is skipping allowed")
        }
        var depth = 1
        while (depth != 0) {
            // Text and other events do not change the depth. Only start and end tags are counted.
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     * @throws IllegalArgumentException Thrown if the attribute can not be converted to `int`.
     */
    fun intAttr(parser: XmlPullParser, name: String): Int? {
        var result: Int? = null
        // A null namespace matches the attribute by name only, whatever its namespace.
        val `val` = parser.getAttributeValue(null, name)
        // An empty value is treated like a missing one and yields null. A value outside the Int
        // range, such as "2147483648", fails parsing and is rethrown as IllegalArgumentException.
        if (`val` != null && `val`.length != 0) {
            try {
                result = Integer.parseInt(`val`)
            } catch (e: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(SerializationApiImplConverter::class.java.simpleName + ": Couldn't parse the specified integer", e)
                throw IllegalArgumentException("Couldn't parse the specified value to an integer", e)
            }

        }
        return result
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     * @throws IllegalArgumentException Thrown if the attribute can not be converted to `long`.
     */
    fun lngAttr(parser: XmlPullParser, name: String): Long? {
        var result: Long? = null
        val `val` = parser.getAttributeValue(null, name)
        if (`val` != null && `val`.length != 0) {
            try {
                // A value outside the Long range throws NumberFormatException, which is rethrown
                // as IllegalArgumentException.
                result = java.lang.Long.parseLong(`val`)
            } catch (e: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(SerializationApiImplConverter::class.java.simpleName + ": Couldn't parse the specified long", e)
                throw IllegalArgumentException("Couldn't parse the specified value to a long", e)
            }

        }
        return result
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     * @throws IllegalArgumentException Thrown if the attribute can not be converted to `float`.
     */
    fun floatAttr(parser: XmlPullParser, name: String): Float? {
        var result: Float? = null
        val `val` = parser.getAttributeValue(null, name)
        if (`val` != null && `val`.length != 0) {
            try {
                result = java.lang.Float.parseFloat(`val`)
            } catch (e: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(SerializationApiImplConverter::class.java.simpleName + ": Couldn't parse the specified float", e)
                throw IllegalArgumentException("Couldn't parse the specified value to a float", e)
            }

        }
        return result
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     * @throws IllegalArgumentException Thrown if the attribute can not be converted to `boolean`.
     */
    fun booleanAttr(parser: XmlPullParser, name: String): Boolean? {
        var result: Boolean? = null
        val `val` = parser.getAttributeValue(null, name)
        if (`val` != null && `val`.length != 0) {
            try {
                // Only the integer 1 gives true, matching what writeAttr writes. "0" or "2" gives
                // false, and non-numeric text such as "true" throws.
                result = Integer.parseInt(`val`) == 1
            } catch (e: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(SerializationApiImplConverter::class.java.simpleName + ": Couldn't parse the specified boolean", e)
                throw IllegalArgumentException("Couldn't parse the specified value to a boolean", e)
            }

        }
        return result
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     */
    fun stringAttr(parser: XmlPullParser, name: String): String? {
        var `val` = parser.getAttributeValue(null, name)
        // An empty attribute is normalised to null, so callers never receive an empty string.
        if (`val` == null || `val`.length <= 0) {
            `val` = null
        }
        return `val`
    }

    /**
     * @param parser Parser.
     * @param name   Attribute name.
     * @return Value of the given attribute of the current element, if exists. Returns `null`
     * otherwise.
     * @throws IllegalArgumentException Thrown if the attribute can not be converted to `Sex`.
     */
    fun sexAttr(parser: XmlPullParser, name: String): Sex? {
        var result: Sex? = null
        val `val` = stringAttr(parser, name)
        if (`val` != null && `val`.length != 0) {
            try {
                // The match is case-sensitive and must equal a constant name exactly. Any other
                // value is rethrown with a parser-specific message.
                result = Sex.valueOf(`val`)
            } catch (e: IllegalArgumentException) {
                MedicationPlanXMLParserLegacyLogger.e(SerializationApiImplConverter::class.java.simpleName + ": Couldn't parse the specified sex", e)
                throw IllegalArgumentException("Couldn't parse the specified value to a sex", e)
            }

        }
        return result
    }
}
