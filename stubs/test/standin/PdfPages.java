/*
 * Host stand-in for the native half of android.graphics.pdf.PdfDocument, which Robolectric does
 * not have (its document handle stays 0, so startPage fails with "document is closed!"). Each page
 * is a white bitmap of the page's size that the page's canvas draws on; writeTo puts the finished
 * pages out as a PDF with one JPEG image per page. Registered in
 * src/test/resources/robolectric.properties.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfDocument.class)
public class PdfPages {

    private static final AtomicLong NEXT = new AtomicLong(1);
    /** Finished pages and the page being drawn, by document handle. */
    private static final Map<Long, List<Bitmap>> DOCUMENTS = new ConcurrentHashMap<>();
    private static final Map<Long, Bitmap> OPEN = new ConcurrentHashMap<>();
    /**
     * The canvases whose native part the pages' canvases take over; kept so that only the page's
     * canvas frees it (when the page is finished).
     */
    private static final List<Canvas> KEPT = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        long document = NEXT.getAndIncrement();
        DOCUMENTS.put(document, new ArrayList<>());
        return document;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(page);
        canvas.clipRect(left, top, right, bottom);
        synchronized (KEPT) {
            KEPT.add(canvas);
        }
        OPEN.put(document, page);
        return canvas.getNativeCanvasWrapper();
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        DOCUMENTS.get(document).add(OPEN.remove(document));
    }

    @Implementation
    protected void nativeClose(long document) {
        DOCUMENTS.remove(document);
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<Bitmap> pages = DOCUMENTS.get(document);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int width = page.getWidth(), height = page.getHeight(), first = 3 + 3 * i;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            page.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /P "
                    + (first + 2) + " 0 R >> >> /Contents " + (first + 1) + " 0 R >>", null);
            object(pdf, offsets, "<< ", ("q " + width + " 0 0 " + height + " 0 0 cm /P Do Q").getBytes(StandardCharsets.US_ASCII));
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode ", jpeg.toByteArray());
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(pdf, String.format("%010d 00000 n \n", offset));
        }
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /** Writes the next object: a dictionary, or (with stream bytes) a dictionary opened by the caller and its stream. */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + dictionary);
        if (stream != null) {
            write(pdf, "/Length " + stream.length + " >>\nstream\n");
            pdf.write(stream);
            write(pdf, "\nendstream");
        }
        write(pdf, "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.US_ASCII));
    }
}
