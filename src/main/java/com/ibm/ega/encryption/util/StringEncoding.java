package com.ibm.ega.encryption.util;

import com.google.common.io.BaseEncoding;

/**
 * Converts byte arrays to and from a string format.
 * <p>
 * Simple implementation using Base64Encoding.
 */
public class StringEncoding {

    /**
     * Static helper class.
     */
    private StringEncoding() {
        // Throwing also blocks instantiation through reflection.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Takes encoded string and returns byte array.
     *
     * @param encoded Encoded string.
     * @return byte array consisting of decoded information.
     */
    public static byte[] decodeFromString(String encoded) {
        // Input that is not valid Base64 makes Guava throw IllegalArgumentException.
        return BaseEncoding.base64().decode(encoded);
    }


    /**
     * Encodes bytearray as string.
     *
     * @param bytesToEncode Byte array to enconde.
     * @return encoded String.
     */
    public static String encodeAsString(byte[] bytesToEncode) {
        // Uses standard Base64 with padding, so decodeFromString can read the result.
        return BaseEncoding.base64().encode(bytesToEncode);

    }
}
