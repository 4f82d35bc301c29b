// Stand-in for the image library's Mat (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves). An OpenCV-style matrix: rows x cols elements of
// one CvType, held in a ByteBuffer with a row step. What native code would keep behind the
// nativeObj handle is kept here in a table of handles, so that the stand-ins for the native
// methods can find a Mat from the handle the Java side passes (new Mat(handle)).
package com.ibm.ppsdk.core;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Mat {

    private static final class Data {
        int rows;
        int cols;
        int type;
        long step;
        ByteBuffer buf;
        int refs;
    }

    private static final Map<Long, Data> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public final long nativeObj;
    private final Data data;

    /** Wraps the Mat behind an existing handle; the handle lives while a wrapper of it does. */
    public Mat(long addr) {
        Data d = HANDLES.get(addr);
        if (d == null) {
            throw new UnsupportedOperationException("Native object address is NULL");
        }
        synchronized (d) {
            d.refs++;
        }
        nativeObj = addr;
        data = d;
    }

    public Mat() {
        this(newHandle());
    }

    public Mat(int rows, int cols, int type) {
        this();
        create(rows, cols, type);
    }

    /** Uses the buffer's memory from its index 0 on, without copying, as native code does. */
    public Mat(int rows, int cols, int type, ByteBuffer data) {
        this(rows, cols, type, data, 0);
    }

    /**
     * step is the byte count of one row; 0 means rows lie back to back. As in native code the
     * buffer's size is not checked: a camera chroma plane may end one byte before its last element.
     */
    public Mat(int rows, int cols, int type, ByteBuffer data, long step) {
        this();
        long rowBytes = (long) cols * CvType.ELEM_SIZE(type);
        long realStep = step == 0 ? rowBytes : step;
        if (rows < 0 || cols < 0 || realStep < rowBytes) {
            throw new IllegalArgumentException(rows + "x" + cols + " elements of type " + type + " with step " + realStep);
        }
        ByteBuffer view = data.duplicate();
        view.clear();
        set(rows, cols, type, realStep, view.order(ByteOrder.nativeOrder()));
    }

    private static long newHandle() {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, new Data());
        return handle;
    }

    private void set(int rows, int cols, int type, long step, ByteBuffer buf) {
        synchronized (data) {
            data.rows = rows;
            data.cols = cols;
            data.type = type;
            data.step = step;
            data.buf = buf;
        }
    }

    /** Makes this Mat rows x cols of type, with new zeroed memory unless it is that already. */
    public void create(int rows, int cols, int type) {
        if (rows == rows() && cols == cols() && type == type() && data.buf != null) {
            return;
        }
        int rowBytes = cols * CvType.ELEM_SIZE(type);
        set(rows, cols, type, rowBytes,
                ByteBuffer.allocateDirect(rows * rowBytes).order(ByteOrder.nativeOrder()));
    }

    /** Drops the pixel memory; the Mat is empty afterwards. */
    public void release() {
        set(0, 0, type(), 0, null);
    }

    public int rows() {
        return data.rows;
    }

    public int cols() {
        return data.cols;
    }

    public int type() {
        return data.type;
    }

    public int channels() {
        return CvType.channels(data.type);
    }

    public long elemSize() {
        return CvType.ELEM_SIZE(data.type);
    }

    public long total() {
        return (long) data.rows * data.cols;
    }

    public boolean empty() {
        return total() == 0 || data.buf == null;
    }

    /** Address of the first pixel byte, 0 when empty or when the platform does not tell it. */
    public long dataAddr() {
        ByteBuffer buf = data.buf;
        if (buf == null || !buf.isDirect()) {
            return 0;
        }
        try {
            Field address = java.nio.Buffer.class.getDeclaredField("address");
            address.setAccessible(true);
            return address.getLong(buf);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /** Copies bytes out, from element (row, col) on in row order; returns the count copied. */
    public int get(int row, int col, byte[] out) {
        return copy(row, col, out, false);
    }

    /** Copies bytes in, from element (row, col) on in row order; returns the count copied. */
    public int put(int row, int col, byte... in) {
        return copy(row, col, in, true);
    }

    public int get(int row, int col, int[] out) {
        byte[] bytes = new byte[out.length * 4];
        int n = get(row, col, bytes);
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asIntBuffer().get(out, 0, n / 4);
        return n;
    }

    public int put(int row, int col, int... in) {
        ByteBuffer bytes = ByteBuffer.allocate(in.length * 4).order(ByteOrder.nativeOrder());
        bytes.asIntBuffer().put(in);
        return put(row, col, bytes.array());
    }

    private int copy(int row, int col, byte[] array, boolean in) {
        synchronized (data) {
            if (data.buf == null || row < 0 || col < 0 || row >= data.rows || col >= data.cols) {
                throw new IndexOutOfBoundsException("(" + row + ", " + col + ") outside " + data.rows + "x" + data.cols);
            }
            int elem = (int) elemSize();
            int rowBytes = data.cols * elem;
            int done = 0;
            int offsetInRow = col * elem;
            for (int r = row; r < data.rows && done < array.length; r++) {
                int count = Math.min(rowBytes - offsetInRow, array.length - done);
                ByteBuffer view = data.buf.duplicate();
                view.position((int) (r * data.step) + offsetInRow);
                if (in) {
                    view.put(array, done, count);
                } else {
                    view.get(array, done, count);
                }
                done += count;
                offsetInRow = 0;
            }
            return done;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        synchronized (data) {
            if (--data.refs == 0) {
                HANDLES.remove(nativeObj);
            }
        }
        super.finalize();
    }

    @Override
    public String toString() {
        return "Mat [ " + rows() + "*" + cols() + "*CV_" + type() + ", nativeObj=0x" + Long.toHexString(nativeObj) + " ]";
    }
}
