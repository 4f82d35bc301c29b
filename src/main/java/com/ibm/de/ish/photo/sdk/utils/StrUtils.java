/*
 * Static string helpers for joining arrays and lists, reading a whole stream or file into text,
 * capitalizing, and formatting epoch seconds as a date. serializeStringArrayAsUtf8 and
 * deserializeToStringArray are the two halves of one byte format: each string is written as a
 * 4-byte big-endian length followed by its UTF-8 bytes. The class keeps no state, so its methods
 * can be called in any order.
 */
package com.ibm.de.ish.photo.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StrUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.equals("");
    }

    /**
     * The delimiter goes before an element only once something has been written, so {"a","b"} with
     * "," gives "a,b"; a leading element that prints as an empty string adds nothing, so the next
     * delimiter is skipped as well.
     */
    public static String toString(String str_delim, Object[] values) {
        StringBuilder results = new StringBuilder();

        for (Object i: values) {
            if (results.length() > 0) results.append(str_delim);
            results.append(i);
        }

        return results.toString();
    }

    /**
     * Each int prints at least one character, so {1,2,3} with "-" gives "1-2-3".
     */
    public static String toString(String str_delim, int[] values) {
        StringBuilder results = new StringBuilder();

        for (int i: values) {
            if (results.length() > 0) results.append(str_delim);
            results.append(i);
        }

        return results.toString();
    }

    public static String stringFromTime(long timestamp) {
        // timestamp is in seconds; Date wants milliseconds
        return new Date(timestamp*1000).toString();
    }

    /**
     * Reads 4096 chars at a time until read returns -1, decoding with the platform default
     * charset, and closes the reader even when reading fails.
     */
    public static String readFromStream(InputStream inputStream) throws IOException {
        InputStreamReader isr = new InputStreamReader(inputStream);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int l;
        try {
            while ( (l = isr.read(buffer)) >= 0 ) {
                sb.append(buffer, 0, l);
            }
        } finally {
            isr.close();
        }
        return sb.toString();
    }

    public static String readFromFile(File file) throws IOException {
        return readFromStream(new FileInputStream(file));
    }

    /**
     * Null or empty input gives ""; otherwise only the first char is upper-cased, so "abc" gives
     * "Abc".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static byte[] serializeStringArrayAsUtf8(String[] array) {
        List<Byte> bs = new ArrayList<Byte>();
        for (String s : array) {
            // Write encoded string.
            byte[] bytes = StrUtils.getBytesAsUtf8(s);

            // Write length so we know how much to read later.
            int l = bytes.length;
            // ByteBuffer writes big-endian, so "ab" becomes 00 00 00 02 61 62.
            ByteBuffer b = ByteBuffer.allocate(4);
            b.putInt(l);
            byte[] result = b.array();
            for (byte bb : result) bs.add(bb);
            for (byte bb : bytes) bs.add(bb);
        }
        // Convert to an array.
        byte[] result = new byte[bs.size()];
        for (int i = 0; i < bs.size(); ++i) result[i] = bs.get(i);
        return result;
    }

    /**
     * Reads a 4-byte length and then that many UTF-8 bytes per record. The input must hold only
     * whole records as written by serializeStringArrayAsUtf8, or the copy loops index past the
     * array and throw.
     */
    public static String[] deserializeToStringArray(byte[] bytes) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < bytes.length; ) {

            // Read 4 bytes into an integer.
            byte[] bb = new byte[4];
            for (int j = i; j < i+4; ++j)
                bb[j-i] = bytes[j];
            int l = ByteBuffer.wrap(bb).getInt();

            // Read the next bytes as string.
            byte[] s = new byte[l];
            for (int j = i+4; j < i+4+l; ++j)
                s[j-i-4] = bytes[j];
            result.add(new String(s, Charset.forName("UTF-8")));

            i += 4+l;
        }
        return result.toArray(new String[result.size()]);
    }

    public static byte[] getBytesAsUtf8(String str) {
        return str.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Appends each argument's string form with no separator, so a null argument becomes "null".
     */
    public static String getString(Object... objects){
        StringBuilder stringBuilder = new StringBuilder();
        for (Object object : objects) {
            stringBuilder.append(object);
        }
        return stringBuilder.toString();
    }

    /**
     * Quotes each string and adds a comma after it, then cuts the last comma, so ["a","b"] gives
     * "'a','b'"; a null or empty list gives "".
     */
    public static String getComaSeparatedStringFromList(List<String> strings) {
        if(strings == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            stringBuilder.append("'");
            stringBuilder.append(string);
            stringBuilder.append("'");
            stringBuilder.append(",");
        }

        if(stringBuilder.length() > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        return "";
    }

    /**
     * Works like the string version but without quotes, so [1,2] gives "1,2".
     */
    public static String getComaSeparatedNumbersFromList(List<Integer> numbers) {
        if(numbers == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Integer number : numbers) {
            stringBuilder.append(number);
            stringBuilder.append(",");
        }

        if(stringBuilder.length() > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        return "";
    }

}
