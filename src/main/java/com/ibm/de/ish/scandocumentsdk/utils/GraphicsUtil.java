/*
 * Allocates byte buffers that always expose a backing array, and copies a leading part of one
 * buffer into another.
 */
package com.ibm.de.ish.scandocumentsdk.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GraphicsUtil {
	public static ByteBuffer makeArrayBackedByteBuffer(int size) {
		ByteBuffer retval = ByteBuffer.allocateDirect(size);
		if (!retval.hasArray()) {
			retval = ByteBuffer.wrap(new byte[size]);
		}
		((Buffer) retval).position(0);
		return retval;
	}

	public static void copyFromByteBuffer(ByteBuffer bbOrig, ByteBuffer bbTo, int countFrom) {
		// The duplicate leaves bbOrig's own position and limit untouched.
		ByteBuffer bbCopy = bbOrig.duplicate();
		((Buffer) bbCopy).limit(countFrom);
		bbTo.put(bbCopy);
	}
}
