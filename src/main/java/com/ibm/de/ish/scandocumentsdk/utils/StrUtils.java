package com.ibm.de.ish.scandocumentsdk.utils;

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

/**
 * Utility class for manipulation of string, file and UTF byte conversion.
 */
public class StrUtils {

	/**
	 * Only null and "" count as empty; a string of spaces returns false.
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.equals("") ? true : false;
	}

	/**
	 * The separator is added only once the output is non-empty, so leading elements that print as
	 * "" get none: {"", "a"} with "," gives "a". Null elements print as "null".
	 */
	public static String toString(String devisor, Object[] objects) {

		StringBuilder out = new StringBuilder();

		for (Object o : objects) {
			if (out.length() > 0) {
				out.append(devisor);
			}
			out.append(o);
		}
		return out.toString();
	}

	/**
	 * Each int is boxed and appended, so {1, 2} with "-" gives "1-2"; an empty array gives "".
	 */
	public static String toString(String devisor, int[] objects) {

		StringBuilder out = new StringBuilder();

		for (Object o : objects) {
			if (out.length() > 0) {
				out.append(devisor);
			}
			out.append(o);
		}
		return out.toString();
	}

	/**
	 * returns a string representation of the given time in seconds
	 */
	public static String stringFromTime(long time) {

		// The input is in seconds since the epoch, so 1 becomes 1000 ms; Date.toString formats it
		// in the default time zone.
		long millis = time * 1000;
		Date date = new Date(millis);
		return date.toString();
	}

	/**
	 * returns a string of an input stream
	 */
	public static String readFromStream(InputStream input) throws IOException {
		// Reads with the platform default charset until read returns -1, then closes the given
		// stream.
		InputStreamReader isr = new InputStreamReader(input);
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		int len;
		try {
			while ((len = isr.read(buf)) >= 0) {
				sb.append(buf, 0, len);
			}
		} finally {
			isr.close();
		}
		return sb.toString();
	}

	/**
	 * returns a string of an input file
	 */
	public static String readFromFile(File file) throws IOException {
		// The FileInputStream is closed by readFromStream once reading completes.
		return readFromStream(new FileInputStream(file));
	}

	/**
	 * Returns the given string with a capitalized first letter, all following letters
	 * are kept as they are
	 */
	public static String capitalize(String value) {
		// Returns "" rather than null for null input.
		if (value == null || value.length() == 0)
			return "";
		char first = value.charAt(0);
		if (Character.isUpperCase(first)) {
			return value;
		} else {
			return Character.toUpperCase(first) + value.substring(1);
		}
	}

	/**
	 * Serializes a String array by keeping length information
	 * 
	 * @param strings
	 *            The strings to serialize
	 * @return The serialized strings
	 */
	public static byte[] serializeStringArrayAsUtf8(String[] strings) {
		List<Byte> serializedResultList = new ArrayList<Byte>();

		for (int i = 0; i < strings.length; i++) {
			String string = strings[i];
			byte[] utf8Bytes = StrUtils.getBytesAsUtf8(string);

			// output format: 4-byte big-endian length followed by the UTF-8 bytes

			int length = utf8Bytes.length;

			// ByteBuffer is big-endian by default, which deserializeToStringArray relies on when
			// it reads the length back.
			ByteBuffer b = ByteBuffer.allocate(4);
			b.putInt(length);

			byte[] lengthBytes = b.array();

			for (byte lengthByte : lengthBytes)
				serializedResultList.add(lengthByte);

			for (byte utf8Byte : utf8Bytes) {
				serializedResultList.add(utf8Byte);
			}
		}

		byte[] result = new byte[serializedResultList.size()];
		for (int i = 0; i < serializedResultList.size(); i++)
			result[i] = serializedResultList.get(i);

		return result;
	}

	/**
	 * Deserializes a byte array of length-prefixed strings
	 * 
	 * @param byteArray The byteArray
	 * @return The deserialized strings
	 */
	public static String[] deserializeToStringArray(byte[] byteArray) {
		// Expects exactly the layout written by serializeStringArrayAsUtf8. An empty array returns
		// an empty result, and a truncated length or body throws ArrayIndexOutOfBoundsException.
		ArrayList<String> resultList = new ArrayList<String>();
		int index = 0;
		while (index < byteArray.length) {
			// get length of next entry
			int lengthBufferSize = 4;
			byte[] lengthBuffer = new byte[lengthBufferSize];
			for (int i = index; i < index + lengthBufferSize; i++)
				lengthBuffer[i - index] = byteArray[i];

			ByteBuffer wrapped = ByteBuffer.wrap(lengthBuffer);
			int length = wrapped.getInt();

			// read actual content
			byte[] content = new byte[length];
			for (int i = index + lengthBufferSize; i < index + lengthBufferSize + length; i++) {
				content[i - index - lengthBufferSize] = byteArray[i];
			}

			resultList.add(new String(content));
			index += lengthBufferSize + length;
		}

		return resultList.toArray(new String[resultList.size()]);
	}

	public static byte[] getBytesAsUtf8(String string) {
		// Every Java platform must support UTF-8, so this lookup does not fail.
		return string.getBytes(Charset.forName("UTF-8"));
	}

	public static String getString(Object... objects) {
		StringBuilder b = new StringBuilder();
		for (Object object : objects) {
			b.append(object);
		}
		return b.toString();
	}

	/**
	 * @return a string of coma separated elements from a string list
	 */
	public static String getComaSeparatedStringFromList(List<String> list) {

		if (list == null) {
			return "";
		}

		StringBuilder comaSeparatedValues = new StringBuilder();
		for (String element : list) {
			comaSeparatedValues.append("'");
			comaSeparatedValues.append(element);
			comaSeparatedValues.append("'");
			comaSeparatedValues.append(",");
		}

		if (comaSeparatedValues.length() > 0) {
			// Removes the trailing comma left by the loop.
			return comaSeparatedValues.toString().substring(0, comaSeparatedValues.toString().length() - 1);
		} else {
			return "";
		}
	}
	
	/**
	 * @return a string of coma separated elements from a int list
	 */
	public static String getComaSeparatedNumbersFromList(List<Integer> list) {

		if (list == null) {
			return "";
		}

		StringBuilder comaSeparatedValues = new StringBuilder();
		for (Integer element : list) {
			comaSeparatedValues.append(element);
			comaSeparatedValues.append(",");
		}
		
		if (comaSeparatedValues.length() > 0) {
			return comaSeparatedValues.toString().substring(0, comaSeparatedValues.toString().length() - 1);
		} else {
			return "";
		}
	}
	

}
