/*
 * Holds a repeated list of nested Record messages (field 1) and a repeated list of int32 numbers
 * (field 5), and converts it to and from the protobuf wire format. The private stream constructor
 * fills the lists from a coded stream. It accepts numbers in packed or unpacked form and parses
 * each record with Record.parser. writeTo writes the records as length-delimited messages and
 * always writes the numbers packed. getSerializedSize must run first, because it fills
 * packedDataSize and caches the total size.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Section2 extends GeneratedMessageLite
        implements ProtoMessage {
    /**
     * Byte length of the packed numbers payload, without its tag and length; it is -1 until
     * getSerializedSize runs.
     */
    private int packedDataSize = -1;
    private byte memoizedInitialized = -1;
    /**
     * Cached wire size; it is -1 until computed and is never reset, so the lists must not change
     * after the first size query.
     */
    private int memoizedSize = -1;

    private Section2(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // Package-level entry point used by the builder.
    Section2(final GeneratedMessageLite.Builder builder, final byte marker) {
        this(builder);
    }

    private Section2() {
    }

    /**
     * The default instance, and every parsed instance before its first element arrives, uses the
     * shared immutable empty lists.
     */
    private void initFields() {
        records = Collections.emptyList();
        numbers = Collections.emptyList();
    }

    /**
     * Shared parser, used by SectionBuilder.mergeStream and parseDelimitedFrom.
     */
    public static Parser parser = new SectionParser();

    private static final Section2 defaultInstance = new Section2();

    static {
        defaultInstance.initFields();
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    public static Section2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Parses one instance delimited by its length from the stream.
     */
    public static Section2 parseDelimitedFrom(final InputStream input,
                                              final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // The length varint in front of the message limits how much is read, so several instances
        // can follow one another in one stream.
        return (Section2) parser.parseDelimitedFrom(input, extReg);
    }

    /**
     * Record messages of field 1, kept in the order they were parsed or merged.
     */
    List records;

    public final List getRecords() {
        return records;
    }

    /**
     * Field 5 values as Integers.
     */
    List numbers;

    public final List getNumbers() {
        return numbers;
    }

    @Override
    public final boolean isInitialized() {
        final byte flag = memoizedInitialized;

        if (flag != -1)
            return flag == 1;

        // Nothing is checked here, so the first call records 1 and every call returns true.
        memoizedInitialized = 1;

        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream codeOut) throws IOException {
        // Fills packedDataSize for the prefix below; without this call, a first write would emit
        // -1 as the length.
        getSerializedSize();

        {
            // Each record is written with tag 10 (field 1, length-delimited), followed by its size
            // and its bytes.
            for (int i = 0; i < records.size(); i++)
                codeOut.writeMessage(1, (MessageLite) records.get(i));
        }

        // Tag 42 is field 5, length-delimited; numbers are always written packed, even if they
        // were read unpacked.
        if (numbers.size() > 0) {
            codeOut.writeRawVarint32(42);
            codeOut.writeRawVarint32(packedDataSize);
        }
        {
            for (int i = 0; i < numbers.size(); i++)
                codeOut.writeInt32NoTag((Integer) numbers.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;

        if (size != -1)
            return size;

        size = 0;
        {
            // computeMessageSize covers the tag, the length prefix and the body of each record.
            for (int i = 0; i < records.size(); i++)
                size += CodedOutputStream.computeMessageSize(1, (MessageLite) records.get(i));
        }

        int payloadSize = 0;
        {
            // For numbers [5, 128], the payload is 1 + 2 = 3 bytes, and the packed field costs 1
            // tag byte + 1 length byte + 3 = 5.
            for (int i = 0; i < numbers.size(); i++)
                payloadSize += CodedOutputStream.computeInt32SizeNoTag(((Integer) numbers.get(i)).intValue());
        }
        size += payloadSize;

        // An empty list adds nothing, which matches writeTo.
        if (!numbers.isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(payloadSize);
        }

        packedDataSize = payloadSize;
        memoizedSize = size;

        return size;
    }

    private Section2(final CodedInputStream codeIn,
                     final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        initFields();

        boolean leaving = false;
        // Bit 0x1 marks records and bit 0x2 marks numbers as replaced by fresh lists that the
        // finally block must wrap.
        int section = 0;

        try {
            while (!leaving) {
                final int label = codeIn.readTag();

                switch (label) {
                    case 0:
                        leaving = true;
                        break;
                    case 10: {
                        if ((section & 0x00000001) != 0x00000001) {
                            records = new ArrayList();
                            section |= 0x00000001;
                        }

                        // readMessage parses each length-delimited record with Record.parser,
                        // limited to that record's bytes.
                        records.add(codeIn.readMessage(Record.parser, extReg));
                        break;
                    }
                    // Unpacked field 5 has one varint per tag.
                    case 40: {
                        if ((section & 0x00000002) != 0x00000002) {
                            numbers = new ArrayList();
                            section |= 0x00000002;
                        }

                        numbers.add(Integer.valueOf(codeIn.readInt32()));
                        break;
                    }
                    case 42: {
                        // Packed field 5: varints are read up to the pushed limit, and then the
                        // previous limit is restored.
                        final int limit = codeIn.pushLimit(codeIn.readRawVarint32());

                        // An empty packed run keeps the shared empty list.
                        if ((section & 0x00000002) != 0x00000002 &&
                                codeIn.getBytesUntilLimit() > 0) {
                            numbers = new ArrayList();
                            section |= 0x00000002;
                        }

                        while (codeIn.getBytesUntilLimit() > 0)
                            numbers.add(Integer.valueOf(codeIn.readInt32()));

                        codeIn.popLimit(limit);
                        break;
                    }
                    default:
                        // Unrecognized tags go to parseUnknownField, and a false result ends the
                        // loop.
                        if (!parseUnknownField(codeIn, extReg, label)) {
                            leaving = true;
                        }
                        break;
                }
            }
        } catch (final InvalidProtocolBufferException ex) {
            // The partial message travels with the exception, so SectionBuilder.mergeStream can
            // merge what was read.
            throw ex.setUnfinishedMessage(this);
        } catch (final IOException ex) {
            throw new InvalidProtocolBufferException(ex.getMessage()).
                    setUnfinishedMessage(this);
        } finally {
            // This runs after the catch blocks too, so partial messages also expose unmodifiable
            // lists.
            if ((section & 0x00000001) == 0x00000001)
                records = Collections.unmodifiableList(records);

            if ((section & 0x00000002) == 0x00000002)
                numbers = Collections.unmodifiableList(numbers);

            makeExtensionsImmutable();
        }
    }

    // Package-level entry point used by the parser.
    Section2(final CodedInputStream codeIn,
             final ExtensionRegistryLite extReg,
             final byte marker)
            throws InvalidProtocolBufferException {
        // The marker is ignored; SectionParser calls this constructor with 0.
        this(codeIn, extReg);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return SectionBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Returns a SectionBuilder seeded with this message's lists through mergeSection.
        return SectionBuilder.create().mergeSection(this);
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

}
