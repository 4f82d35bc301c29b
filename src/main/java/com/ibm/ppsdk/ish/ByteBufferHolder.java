package com.ibm.ppsdk.ish;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Data structure for encapsulating a ByteBuffer and supporting creation of array-backed ByteBuffer instances.
 */
public class ByteBufferHolder {

    private ByteBuffer buffer;

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }
    
    /**
     * Makes a byte buffer that is guaranteed to be backed by an array.
     * 
     * @param len The length of the buffer.
     * @return The byte buffer instance
     */
    public static ByteBuffer makeArrayBackedByteBuffer(int len) {
    	// A direct buffer is tried first. It is kept only if it exposes a backing array. A
    	// negative len makes this throw IllegalArgumentException.
    	ByteBuffer byteBufObject =ByteBuffer.allocateDirect(len);
    	
        // Standard Java direct buffers report no array. In that case a heap buffer wrapped around
        // a new array of len bytes replaces it.
        if (!byteBufObject.hasArray()) {
            //Make an array-backed buffer
            byte[] tempArray = new byte[len];
            byteBufObject = ByteBuffer.wrap(tempArray);
        }

        // called through Buffer so the older Buffer.position signature is linked
        ((Buffer) byteBufObject).position(0);
        
        return byteBufObject;
    }    	    
}
