/*
 * Holds one message with four optional scalar fields (two int32 values, a text label and a Kind
 * enum) plus two repeated int32 lists, and converts it to and from the protobuf wire format. The
 * private stream constructor reads tags until the input ends and records in presenceBits which
 * scalars arrived. writeTo and getSerializedSize emit only those scalars, and they always write
 * both lists in packed form. getSerializedSize must run before writeTo, because it fills the
 * packed length prefixes codesSize and weightsSize and caches the total. The label is stored as
 * either a String or a ByteString and is converted lazily in each direction.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageLite
        implements ProtoMessage {
    /**
     * Byte length of the packed codes payload, without its tag and length prefix; it is -1 until
     * getSerializedSize computes it, and writeTo then uses it as the length prefix of field 4.
     */
    private int codesSize = -1;
    /**
     * Byte length of the packed weights payload for field 5, kept the same way as codesSize.
     */
    private int weightsSize = -1;
    /**
     * Cached isInitialized result: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedInitialized = -1;
    /**
     * Cached total wire size, where -1 means not yet computed; it is never reset, so fields must
     * not change after the first size query.
     */
    private int memoizedSize = -1;

    private Record(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // Package-level entry point used by the builder.
    Record(final GeneratedMessageLite.Builder builder, final byte marker) {
        // The marker byte is ignored; it only gives this constructor a signature distinct from the
        // private one.
        this(builder);
    }

    /**
     * Called only for the shared default instance, whose fields the static block then sets through
     * initFields.
     */
    private Record() {
    }

    /**
     * Sets the values seen before any field is parsed: revision 1, offset 0, an empty label,
     * Kind.NONE and immutable empty lists. Presence bits are left alone, so hasRevision stays
     * false even though getRevision returns 1.
     */
    private void initFields() {
        revision = 1;
        offset = 0;
        label = "";
        kind = Kind.NONE;
        codes = Collections.emptyList();
        weights = Collections.emptyList();
    }

    /**
     * Shared parser that creates Records through the stream constructor; Section2 also uses it for
     * its nested records.
     */
    public static Parser parser = new RecordParser();

    private static final Record defaultInstance = new Record();

    static {
        // Runs right after defaultInstance is created, so the default has non-null lists and label
        // before any caller reaches it.
        defaultInstance.initFields();
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    public static Record getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Presence flags for the scalars: 0x1 revision, 0x2 offset, 0x4 label, 0x8 kind. The parser
     * sets them, and the has methods, writeTo and getSerializedSize test them.
     */
    int presenceBits;

    int revision;

    public final boolean hasRevision() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public final int getRevision() {
        return revision;
    }

    int offset;

    public final boolean hasOffset() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    public final int getOffset() {
        return offset;
    }

    /**
     * Holds either a String or a ByteString; getLabel and getLabelBytes switch it to whichever
     * form they last needed.
     */
    Object label;

    public final boolean hasLabel() {
        return (presenceBits & 0x00000004) == 0x00000004;
    }

    public final String getLabel() {
        final Object ref = label;

        if (ref instanceof String)
            return (String) ref;

        // Otherwise the value is raw bytes from the parser, and they are decoded as UTF-8.
        final ByteString data = (ByteString) ref;
        final String text = data.toStringUtf8();

        // The String is cached only when the bytes are valid UTF-8, so invalid input keeps its
        // original bytes and is written back unchanged.
        if (data.isValidUtf8())
            label = text;

        return text;
    }

    private ByteString getLabelBytes() {
        final Object ref = label;

        if (ref instanceof String) {
            // The String is encoded once and the bytes are cached, so repeated size and write
            // calls do not encode it again.
            final ByteString data = ByteString.copyFromUtf8((String) ref);
            label = data;

            return data;
        }

        return (ByteString) ref;
    }

    Kind kind;

    public final boolean hasKind() {
        return (presenceBits & 0x00000008) == 0x00000008;
    }

    public final Kind getKind() {
        return kind;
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

    /**
     * Field 4 values as Integers; this is the shared empty list until parsing adds a value, and
     * after parsing it is an unmodifiable list.
     */
    List codes;

    public final List getCodesList() {
        return codes;
    }

    public final int getCodesCount() {
        return codes.size();
    }

    /**
     * Field 5 values as Integers, handled the same way as codes.
     */
    List weights;

    public final List getWeightsList() {
        return weights;
    }

    public final int getWeightsCount() {
        return weights.size();
    }

    @Override
    public final void writeTo(final CodedOutputStream codeOut) throws IOException {
        // Called for its side effect of filling codesSize and weightsSize, which the packed
        // prefixes below need; without it, a first write would emit -1 as the length.
        getSerializedSize();

        // Fields go out in number order 1 to 6, each one only if it is present or non-empty.
        if ((presenceBits & 0x00000001) == 0x00000001)
            codeOut.writeInt32(1, revision);

        if ((presenceBits & 0x00000002) == 0x00000002)
            codeOut.writeInt32(2, offset);

        if ((presenceBits & 0x00000008) == 0x00000008)
            codeOut.writeEnum(3, kind.getNumber());

        if (codes.size() > 0) {
            // Tag 34 is field 4 with wire type 2 (length-delimited), followed by the payload byte
            // length. An empty list writes nothing, because the loop below then does not run.
            codeOut.writeRawVarint32(34);
            codeOut.writeRawVarint32(codesSize);
        }
        {
            for (int i = 0; i < codes.size(); i++)
                codeOut.writeInt32NoTag((Integer) codes.get(i));
        }

        if (weights.size() > 0) {
            // Tag 42 is field 5, length-delimited, and it gets the same kind of prefix.
            codeOut.writeRawVarint32(42);
            codeOut.writeRawVarint32(weightsSize);
        }
        {
            for (int i = 0; i < weights.size(); i++)
                codeOut.writeInt32NoTag((Integer) weights.get(i));
        }

        if ((presenceBits & 0x00000004) == 0x00000004)
            codeOut.writeBytes(6, getLabelBytes());
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;

        if (size != -1)
            return size;

        size = 0;

        // Each present scalar adds its tag and varint value; for example, revision 1 costs
        // computeInt32Size(1, 1) = 2 bytes, while a negative int32 takes 10 value bytes.
        if ((presenceBits & 0x00000001) == 0x00000001)
            size += CodedOutputStream.
                    computeInt32Size(1, revision);

        if ((presenceBits & 0x00000002) == 0x00000002)
            size += CodedOutputStream.
                    computeInt32Size(2, offset);

        if ((presenceBits & 0x00000008) == 0x00000008)
            size += CodedOutputStream.
                    computeEnumSize(3, kind.getNumber());

        // Sums the untagged varint sizes of the codes; for codes [1, 300] this gives 1 + 2 = 3
        // bytes.
        int payloadSize = 0;
        {
            for (int i = 0; i < codes.size(); i++)
                payloadSize += CodedOutputStream.
                        computeInt32SizeNoTag(((Integer) codes.get(i)).intValue());
        }
        size += payloadSize;

        // A non-empty list adds one byte for tag 34 plus the varint of the payload length, so [1,
        // 300] costs 1 + 1 + 3 = 5 bytes. An empty list adds nothing, which matches writeTo.
        if (!codes.isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(payloadSize);
        }

        // Saved for the length prefix in writeTo; payloadSize is then reused for the weights.
        codesSize = payloadSize;
        payloadSize = 0;

        {
            for (int i = 0; i < weights.size(); i++)
                payloadSize += CodedOutputStream.
                        computeInt32SizeNoTag(((Integer) weights.get(i)).intValue());
        }
        size += payloadSize;

        // The weights get the same tag byte and length varint, here for tag 42.
        if (!weights.isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(payloadSize);
        }

        weightsSize = payloadSize;

        if ((presenceBits & 0x00000004) == 0x00000004)
            size += CodedOutputStream.
                    computeBytesSize(6, getLabelBytes());

        // Cached so later calls, including the one from writeTo, return at once.
        memoizedSize = size;

        return size;
    }

    private Record(final CodedInputStream codeIn,
                   final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Starts from the defaults, so fields absent from the input read as they do in the default
        // instance.
        initFields();

        boolean leaving = false;
        // Bits 0x10 and 0x20 mark that codes or weights has been replaced by a fresh ArrayList;
        // only those lists are made unmodifiable in the finally block.
        int section = 0;

        try {
            while (!leaving) {
                // A tag is the field number shifted left three bits plus the wire type, and 0
                // means the end of input.
                final int label = codeIn.readTag();

                switch (label) {
                    case 0:
                        leaving = true;
                        break;
                    case 8: {
                        presenceBits |= 0x00000001;
                        revision = codeIn.readInt32();
                        break;
                    }
                    case 16: {
                        presenceBits |= 0x00000002;
                        offset = codeIn.readInt32();
                        break;
                    }
                    case 24: {
                        // When Kind.forNumber returns null, the value is dropped and hasKind stays
                        // false.
                        final int ordinal = codeIn.readEnum();
                        final Kind value = Kind.forNumber(ordinal);

                        if (value != null) {
                            presenceBits |= 0x00000008;
                            kind = value;
                        }
                        break;
                    }
                    // Unpacked field 4 has one varint per tag and is appended to the same list as
                    // the packed form.
                    case 32: {
                        if ((section & 0x00000010) != 0x00000010) {
                            codes = new ArrayList();
                            section |= 0x00000010;
                        }

                        codes.add(Integer.valueOf(codeIn.readInt32()));
                        break;
                    }
                    case 34: {
                        // Packed field 4: pushLimit confines reading to the declared length and
                        // returns the previous limit, which popLimit restores afterwards.
                        final int limit = codeIn.pushLimit(codeIn.readRawVarint32());

                        // A zero-length packed run leaves codes as the shared empty list instead
                        // of creating a new one.
                        if ((section & 0x00000010) != 0x00000010 &&
                                codeIn.getBytesUntilLimit() > 0) {
                            codes = new ArrayList();
                            section |= 0x00000010;
                        }

                        while (codeIn.getBytesUntilLimit() > 0)
                            codes.add(Integer.valueOf(codeIn.readInt32()));

                        codeIn.popLimit(limit);
                        break;
                    }
                    // Unpacked field 5 follows the same pattern as field 4, using bit 0x20.
                    case 40: {
                        if ((section & 0x00000020) != 0x00000020) {
                            weights = new ArrayList();
                            section |= 0x00000020;
                        }

                        weights.add(Integer.valueOf(codeIn.readInt32()));
                        break;
                    }
                    // Packed field 5 is read the same way as packed field 4.
                    case 42: {
                        final int limit = codeIn.pushLimit(codeIn.readRawVarint32());

                        if ((section & 0x00000020) != 0x00000020 &&
                                codeIn.getBytesUntilLimit() > 0) {
                            weights = new ArrayList();
                            section |= 0x00000020;
                        }

                        while (codeIn.getBytesUntilLimit() > 0)
                            weights.add(Integer.valueOf(codeIn.readInt32()));

                        codeIn.popLimit(limit);
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6 as raw bytes; decoding them to a String is left to
                        // getLabel.
                        presenceBits |= 0x00000004;
                        this.label = codeIn.readBytes();
                        break;
                    }
                    default:
                        // Unrecognized tags go to parseUnknownField, and a false result ends the
                        // loop just as tag 0 does.
                        if (!parseUnknownField(codeIn, extReg, label)) {
                            leaving = true;
                        }
                        break;
                }
            }
        } catch (final InvalidProtocolBufferException ex) {
            // The partly filled message is attached, so a builder merging stream input can still
            // use what was read.
            throw ex.setUnfinishedMessage(this);
        } catch (final IOException ex) {
            // Other I/O errors are wrapped, so every failure surfaces as
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(ex.getMessage()).
                    setUnfinishedMessage(this);
        } finally {
            // This runs on success and failure alike, so even a partial message exposes
            // unmodifiable lists.
            if ((section & 0x00000010) == 0x00000010)
                codes = Collections.unmodifiableList(codes);

            if ((section & 0x00000020) == 0x00000020)
                weights = Collections.unmodifiableList(weights);

            makeExtensionsImmutable();
        }
    }

    // Package-level entry point used by the parser.
    Record(final CodedInputStream codeIn,
           final ExtensionRegistryLite extReg,
           final byte marker)
            throws InvalidProtocolBufferException {
        // Delegates to the private stream constructor; RecordParser calls it with marker 0.
        this(codeIn, extReg);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return RecordBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Returns a RecordBuilder seeded with this message's fields through mergeRecord.
        return RecordBuilder.create().mergeRecord(this);
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

}
