/*
 * Each test hand-encodes a message's fields with CodedOutputStream, then checks the parsed and
 * rebuilt message through its getters. The helpers wire and msg turn a Fields lambda into raw
 * bytes or into a ByteString. Nested messages are built from the inside out: msg encodes the inner
 * message, and writeBytes embeds it as a length-delimited field of the outer one. ENTRY, PAGE and
 * RECORD are field sets shared by several tests. Where assertArrayEquals compares input with
 * re-serialised output, the builder must reproduce every field in the same order and encoding.
 */
package app.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.report.wire.Kind;
import app.report.wire.ReportBuilder;
import app.report.wire.Section2;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

/**
 * Each test writes a message's fields as wire bytes, parses them with the PARSER, builds a message
 * with the builder from the parsed one, serialises it and parses it back.
 */
public class WireMessagesTest {
    /**
     * Writes one message's fields straight onto the stream, tag by tag, so a test fixes the exact
     * wire bytes instead of going through a builder.
     */
    private interface Fields { void write(CodedOutputStream out) throws IOException; }

    /**
     * Encodes the fields into a fresh array; the flush is needed because CodedOutputStream
     * buffers, and without it the array could come back short or empty.
     */
    private static byte[] wire(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * The same bytes as a ByteString, the form writeBytes takes to embed one encoded message as a
     * length-delimited field of another.
     */
    private static ByteString msg(Fields fields) throws IOException {
        return ByteString.copyFrom(wire(fields));
    }

    /**
     * Only fields 2 and 3 are set, so every other field of the parsed entry falls back to its
     * default and reports itself absent.
     */
    private static final Fields ENTRY = out -> { out.writeBool(2, true); out.writeInt32(3, 7); };
    /**
     * Field 1 carries the id 11 that the settings test reads back from its first rule.
     */
    private static final Fields PAGE = out -> { out.writeInt32(1, 11); out.writeInt32(2, 0); out.writeEnum(4, 1); };

    @Test
    public void request() throws IOException {
        // Repeated field 6 written unpacked, one tag per value; 5 takes one varint byte and 300
        // takes two.
        ByteString page2 = msg(out -> { out.writeInt32(1, 12); out.writeInt32(2, 1); out.writeInt32(6, 5); out.writeInt32(6, 300); });
        // An entry in field 3, two pages in field 4, then zero-length fields 6 and 30, which still
        // take bytes on the wire; the comparison below passes only if the builder re-emits each of
        // them in this order.
        byte[] in = wire(out -> { out.writeInt32(1, 3); out.writeInt32(2, 5); out.writeBytes(3, msg(ENTRY));
            out.writeBytes(4, msg(PAGE)); out.writeBytes(4, page2); out.writeBytes(6, ByteString.EMPTY); out.writeBytes(30, ByteString.EMPTY); });
        Request2 parsed = (Request2) Request2.parser.parseFrom(in);
        byte[] bytes = RequestBuilder2.create().mergeRequest(parsed).build().toByteArray();
        // Byte-for-byte equality: merging the parsed request into a fresh builder keeps the field
        // order and the unpacked codes inside the second page.
        assertArrayEquals(in, bytes);

        Request2 r = (Request2) Request2.parser.parseFrom(bytes);
        assertEquals(3, r.getLevel());
        assertEquals(5, r.getFlags());
        // Mode is never written, so hasMode is false while getMode still returns a default of 6.
        assertFalse(r.hasMode());
        assertEquals(6, r.getMode());
        assertFalse(r.hasTimeout() || r.hasRetries() || r.hasSecondary());
        assertEquals(7, r.getPrimary().getCount());
        assertTrue(r.getPrimary().getEnabled());
        assertFalse(r.getPrimary().hasTotal());
        // Index 1 is the second field-4 page, its two unpacked codes collected in wire order.
        assertEquals(Arrays.asList(5, 300), ((Page) r.items.get(1)).codes);
        assertEquals(1, r.getEntries().size());
        assertTrue(r.hasLimits());
        // Merging appends repeated items instead of replacing them: one copy of r adds two, so two
        // merges give four.
        assertEquals(4, RequestBuilder2.create().mergeRequest(r).mergeRequest(r).build().items.size());
    }

    /**
     * A builder with nothing set fails build()'s initialisation check and throws instead of
     * returning a partial message.
     */
    @Test(expected = UninitializedMessageException.class)
    public void requestWithoutFlagsDoesNotBuild() {
        RequestBuilder2.create().build();
    }

    @Test
    public void settings() throws IOException {
        byte[] in = wire(out -> { out.writeInt32(1, 100); out.writeInt32(2, 4); out.writeBytes(4, msg(PAGE));
            // Field 10 is written last and is read back as the retries value.
            out.writeBytes(5, msg(ENTRY)); out.writeBytes(6, ByteString.EMPTY); out.writeInt32(7, 2); out.writeInt32(10, 9); });
        Settings2 parsed = (Settings2) Settings2.PARSER.parseFrom(in);
        byte[] bytes = SettingsBuilder.create().mergeSettings(parsed).build().toByteArray();
        assertArrayEquals(in, bytes);

        Settings2 s = (Settings2) Settings2.PARSER.parseFrom(bytes);
        assertEquals(100, s.getLimit());
        assertEquals(4, s.getOffset());
        assertEquals(7, s.getFallback().getCount());
        assertTrue(s.hasMetadata());
        assertEquals(2, s.getDepth());
        assertEquals(9, s.getRetries());
        assertFalse(s.hasRevision() || s.hasTimeout() || s.hasWindow() || s.hasPriority());
        // Revision is absent, yet its getter supplies 518.
        assertEquals(518, s.getRevision());
        assertEquals(11, ((Page) s.rules_.get(0)).getId());
        // The default instance carries a limit of 2054, unlike the 100 parsed here.
        assertEquals(2054, Settings2.getDefaultInstance().getLimit());
    }

    @Test
    public void pageAndDirection() throws IOException {
        byte[] in = wire(out -> { out.writeInt32(1, 1); out.writeInt32(2, 2); out.writeBool(3, true); out.writeEnum(4, 0);
            out.writeBytes(5, msg(ENTRY)); out.writeBytes(5, ByteString.EMPTY);
            // Field 6 in packed form: a tag with wire type 2, then a length of 3 bytes, since 1
            // encodes in one varint byte and 300 in two.
            out.writeTag(6, 2); out.writeRawVarint32(3); out.writeInt32NoTag(1); out.writeInt32NoTag(300); });
        Page parsed = (Page) Page.parser.parseFrom(in);
        // No byte comparison here; the round trip through PageBuilder is checked only through the
        // getters.
        Page p = (Page) Page.parser.parseFrom(PageBuilder.create().mergePage(parsed).build().toByteArray());
        assertEquals(1, p.getId());
        assertTrue(p.isActive());
        assertTrue(p.hasDirection());
        assertSame(Direction.IN, p.getDirection());
        assertEquals(7, ((Entry) p.items.get(0)).getCount());
        // The second field-5 entry was empty, so it parses to an entry with no count.
        assertFalse(((Entry) p.items.get(1)).hasCount());
        // Packed input ends up as the same list form that the unpacked codes of the request test
        // did.
        assertEquals(Arrays.asList(1, 300), p.codes);

        // Enum value 7 matches no Direction: hasDirection reports false and the getter falls back
        // to INV.
        Page unknown = (Page) Page.parser.parseFrom(wire(out -> { out.writeInt32(1, 1); out.writeInt32(2, 2); out.writeEnum(4, 7); }));
        assertFalse(unknown.hasDirection());
        assertSame(Direction.INV, unknown.getDirection());
    }

    @Test
    public void detailRecordAndValue() throws IOException {
        // A nested record with number 4 and two empty entries in field 2.
        ByteString record = msg(out -> { out.writeInt32(1, 4); out.writeBytes(2, ByteString.EMPTY); out.writeBytes(2, ByteString.EMPTY); });
        // 1L << 40 is 1,099,511,627,776, which needs a 64-bit field; 1.5f and 2.25 are exact in
        // binary, so the asserts below use a zero delta.
        byte[] in = wire(out -> { out.writeEnum(1, 0); out.writeInt64(2, 1L << 40); out.writeFloat(3, 1.5f); out.writeDouble(4, 2.25);
            // -3 in an int32 field is written as a sign-extended ten-byte varint; field 9 holds
            // one value message whose field 5 is 1.
            out.writeInt32(5, -3); out.writeBytes(8, record); out.writeBytes(9, msg(o -> o.writeInt32(5, 1))); });
        byte[] bytes = ValueBuilder.create().mergeValue((Detail2) Detail2.PARSER.parseFrom(in)).build().toByteArray();
        assertArrayEquals(in, bytes);

        Detail2 d = (Detail2) Detail2.PARSER.parseFrom(bytes);
        assertSame(Report.BYTE, d.getType());
        assertEquals(1L << 40, d.getLongValue());
        assertEquals(1.5f, d.getFloatValue(), 0f);
        assertEquals(2.25, d.getDoubleValue(), 0d);
        assertEquals(-3, d.getIntValue());
        assertFalse(d.hasAnotherIntValue() || d.hasThirdIntValue());
        assertEquals(4, d.getNested().getNumber());
        assertEquals(2, d.getNested().entries.size());
        assertEquals(1, d.values.get(0).getIntValue());

        // A separate value type with its own builder, where field 1 carries 42.
        Value v = (Value) ValueBuilder2.create().mergeValue((Value) Value.parser.parseFrom(wire(out -> out.writeInt32(1, 42)))).build();
        assertEquals(42, ((Value) Value.parser.parseFrom(v.toByteArray())).getValue());
        assertFalse(Value.getDefaultInstance().hasValue());
    }

    /**
     * Field 3 carries enum 0 explicitly, so hasKind is true even though NONE is the zero value.
     */
    private static final Fields RECORD = out -> { out.writeInt32(2, 9); out.writeEnum(3, 0);
        // Packed field 4 of length 3: 2 takes one varint byte and 150 takes two.
        out.writeTag(4, 2); out.writeRawVarint32(3); out.writeInt32NoTag(2); out.writeInt32NoTag(150);
        out.writeInt32(5, 3); out.writeString(6, "hi"); };

    @Test
    public void reportRecord() throws IOException {
        app.report.wire.Record parsed = (app.report.wire.Record) app.report.wire.Record.parser.parseFrom(wire(RECORD));
        // The record is rebuilt from its own builder and reparsed, so each field must survive that
        // copy.
        app.report.wire.Record r = (app.report.wire.Record) app.report.wire.Record.parser.parseFrom(
                parsed.toBuilder().build().toByteArray());
        assertFalse(r.hasRevision());
        // Revision was never written; 1 is the default its getter supplies.
        assertEquals(1, r.getRevision());
        assertEquals(9, r.getOffset());
        assertTrue(r.hasKind());
        assertSame(Kind.NONE, r.getKind());
        assertEquals(Arrays.asList(2, 150), r.getCodesList());
        // Field 5 written once as a plain varint still gives a one-element list.
        assertEquals(Arrays.asList(3), r.getWeightsList());
        assertEquals("hi", r.getLabel());
    }

    @Test
    public void section() throws IOException {
        // Two records in field 1, the second one empty, then packed field 5 holding 1 and 300 (3
        // bytes).
        byte[] in = wire(out -> { out.writeBytes(1, msg(RECORD)); out.writeBytes(1, ByteString.EMPTY);
            out.writeTag(5, 2); out.writeRawVarint32(3); out.writeInt32NoTag(1); out.writeInt32NoTag(300); });
        Section2 parsed = (Section2) Section2.parser.parseFrom(in);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeDelimitedTo puts the message's varint length first, and parseDelimitedFrom reads
        // that length to find where the message ends.
        parsed.toBuilder().build().writeDelimitedTo(bytes);

        Section2 s = Section2.parseDelimitedFrom(new ByteArrayInputStream(bytes.toByteArray()), ExtensionRegistryLite.getEmptyRegistry());
        assertEquals(2, s.getRecords().size());
        assertEquals("hi", ((app.report.wire.Record) s.getRecords().get(0)).getLabel());
        assertFalse(((app.report.wire.Record) s.getRecords().get(1)).hasLabel());
        assertEquals(Arrays.asList(1, 300), s.getNumbers());
    }

    @Test
    public void report() throws IOException {
        byte[] in = wire(out -> { out.writeBytes(1, ByteString.EMPTY); out.writeBytes(3, ByteString.EMPTY); });
        app.report.wire.Report parsed = (app.report.wire.Report) app.report.wire.Report.parser.parseFrom(in);
        // The parsed report is merged into its own builder, yet the bytes still match: merging the
        // same empty messages into fields 1 and 3 adds nothing.
        byte[] bytes = ((ReportBuilder) parsed.toBuilder()).mergeReport(parsed).build().toByteArray();
        assertArrayEquals(in, bytes);

        app.report.wire.Report r = (app.report.wire.Report) app.report.wire.Report.parser.parseFrom(bytes);
        assertTrue(r.hasSummary());
        assertTrue(r.hasDetailB());
        // Only fields 1 and 3 were written, so details A and C stay absent.
        assertFalse(r.hasDetailA() || r.hasDetailC());
        // An absent message field returns the shared default instance itself, not a new empty
        // object.
        assertSame(app.report.wire.Detail.getDefaultInstance(), r.getDetailA());
    }
}
