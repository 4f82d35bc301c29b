/*
 * Helpers for strings and bytes: null-or-empty checks, joining arrays with or without a delimiter,
 * reading a stream or file into a String, capitalizing, formatting Unix seconds and unpacking ZIP
 * data. serializeStringArrayAsUtf8 and deserializeToStringArray form a pair over one
 * length-prefixed format, so bytes from the first can be split back by the second. All methods are
 * static and keep no state.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 
 * Utils for converting to String and handling strings
 */
public class StrUtils {

    private static final String TAG = StrUtils.class.getName();

    /**
     * Only null and "" count as empty; whitespace such as " " does not.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || (string.equals(""));
    }

    /**
     * Converts a set of objects to a delimited String.
     * 
     * @param delimiter
     * @param objects
     * 
     * @return delimited String of objects
     */
    public static String toString(String delimiter, Object[] objects) {
        StringBuilder sb = new StringBuilder();

        for (Object obj : objects) {
            // The delimiter is added only once the builder holds text, so elements whose text is
            // empty add none: {"", "a", "b"} with "," gives "a,b".
            if (sb.length() > 0)
                sb.append(delimiter);

            sb.append(obj);
        }

        return sb.toString();
    }

    /**
     * Uses the same joining rule as the Object[] version; ints never print as empty, so {1, 2, 3}
     * with "-" gives "1-2-3".
     */
    public static String toString(String delimiter, int[] ints) {
        StringBuilder sb = new StringBuilder();

        for (Integer i : ints) {
            if (sb.length() > 0)
                sb.append(delimiter);

            sb.append(i);
        }

        return sb.toString();
    }

    /**
     * Converts a Posix/Unix time to a readable local time.
     * 
     * @param aDate
     */
    public static String stringFromTime(long aDate) {
        // The argument is in seconds; multiplying by 1000 gives the milliseconds Date expects, so
        // 1 becomes 1000 ms. toString renders the result in the JVM's default time zone.
        return new Date(aDate * 1000).toString();
    }

    public static String readFromStream(InputStream input) throws IOException {
        // Decodes with the platform default charset.
        InputStreamReader streamReader = new InputStreamReader(input);
        StringBuilder builder = new StringBuilder();
        char[] charBuffer = new char[4096];
        for (;;) {
            int size = streamReader.read(charBuffer);
            if (size < 0) {
                break;
            }
            builder.append(charBuffer, 0, size);
        }
        // Closing the reader also closes input, so the caller's stream cannot be read again
        // afterwards.
        streamReader.close();
        return builder.toString();
    }

    public static String readFromFile(File aFile) throws IOException {
        return readFromStream(new FileInputStream(aFile));
    }

    public static String capitalize(String string) {
        // Null and "" both give "", never null; "abc" gives "Abc", and a string already starting
        // in uppercase is returned as is.
        if (string == null || string.length() == 0) {
            return "";
        }
        char first = string.charAt(0);
        if (Character.isUpperCase(first)) {
            return string;
        } else {
            return Character.toUpperCase(first) + string.substring(1);
        }
    }

    public static byte[] serializeStringArrayAsUtf8(String[] list) {

        // byte array starts as arraylist
        ArrayList<Byte> byteOutput = new ArrayList<Byte>();

        // go through string array and fill bytes into byte array for utf-8 chars
        for (String s : list) {

            // get bytes
            byte[] byteArray = StrUtils.getBytesAsUtf8(s);

            // store length of byte array in bytebuffer
            byte[] byteLengthArray = new byte[4];

            int byteLength = byteArray.length;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            // ByteBuffer writes big-endian, so ["hi", ""] becomes 0,0,0,2,'h','i',0,0,0,0, ten
            // bytes in all; the prefix counts UTF-8 bytes, not characters.
            buffer.putInt(byteLength);
            byteLengthArray = buffer.array();

            // add length bytes to global buffer

            for (byte b : byteLengthArray) {
                byteOutput.add(b);
            }

            // add byte string to global byte list
            for (byte b : byteArray) {
                byteOutput.add(b);
            }
        }

        byte[] returnBytes = new byte[byteOutput.size()];
        for (int i = 0; i < byteOutput.size(); i++) {
            returnBytes[i] = byteOutput.get(i).byteValue();
        }
        return returnBytes;
    }

    public static String[] deserializeToStringArray(byte[] array) {
        // parse input array which must contain string of form:
        // [4 bytes for size of next substring][size of substring bytes]...
        ArrayList<String> outputStringList = new ArrayList<String>();

        int offset = 0;
        // An empty input array gives an empty String array.
        while (offset < array.length) {

            byte[] intbytes = new byte[4];
            // Expects four prefix bytes at offset; input that ends inside a prefix or a string
            // throws ArrayIndexOutOfBoundsException instead of returning the strings read so far.
            for (int i = offset; i < offset + 4; i++) {
                intbytes[i - offset] = array[i];
            }

            int stringSize = ByteBuffer.wrap(intbytes).getInt();

            byte[] stringBytes = new byte[stringSize];
            for (int i = offset + 4; i < offset + 4 + stringSize; i++) {
                stringBytes[i - offset - 4] = array[i];
            }

            String substring = new String(stringBytes);
            outputStringList.add(substring);

            // Moves past the prefix and the string, so for the ten-byte example above offset goes
            // 0, 6, 10 and the loop ends.
            offset += 4 + stringSize;
        }

        String[] finalArray =
                outputStringList.toArray(new String[outputStringList.size()]);
        return finalArray;

    }

    public static byte[] getBytesAsUtf8(String string) {
        return string.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Joins the arguments with no separator; a null argument appears as "null".
     */
    public static String getString(Object... aObjects) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object object : aObjects) {
            stringBuilder.append(object);
        }

        return stringBuilder.toString();
    }

    public static byte[] unzip(byte[] content) {
        ByteArrayInputStream bais = new ByteArrayInputStream(content);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipInputStream zin = new ZipInputStream(bais);
        try {
            ZipEntry ze = null;
            // The bytes of every entry are appended to one output in entry order with no boundary
            // between them, so an archive of two files gives their contents joined together.
            while ((ze = zin.getNextEntry()) != null) {
                LoggingUtil.debug(TAG, "Unzipping file with name " + ze.getName());
                for (int c = zin.read(); c != -1; c = zin.read()) {
                    baos.write(c);
                }
                zin.closeEntry();
            }
            zin.close();
        } catch (IOException e) {
            LoggingUtil.error(TAG, "Error occurred when unzipping file; exception: " + e.getMessage());
        }

        return baos.toByteArray();
    }

}
