/*
 * Holds a report message and writes it in protobuf wire format. The private stream constructor
 * reads tags until end of input, stores each known sub-message and sets its presence bit. writeTo
 * and getSerializedSize then emit only the fields whose bits are set, in field order 1 to 4.
 * initFields first fills every sub-message with its default instance, so getters return a message,
 * not null, for absent fields. The serialised size and the initialized answer are each computed
 * once and cached, so the fields must not change once the message is in use.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * A summary (field 1) and three details, A, B and C (fields 2 to 4). Presence bits: 0x1 summary,
 * 0x2 detailA, 0x4 detailB, 0x8 detailC.
 */
public final class Report extends GeneratedMessageLite
        implements ProtoMessage {
    /**
     * -1 means not yet computed and 1 means initialized; isInitialized stores its answer here on
     * the first call.
     */
    private byte memoizedInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize fills this on its first call, and later calls
     * return the cached value.
     */
    private int memoizedSize = -1;

    // Package-level entry point used by the builder.
    Report(final GeneratedMessageLite.Builder builder, final byte marker) {
        super(builder);
    }

    private Report() {
    }

    private void initFields() {
        summary = Summary.getDefaultInstance();
        detailA = Detail.getDefaultInstance();
        detailB = Detail.getDefaultInstance();
        detailC = Detail.getDefaultInstance();
    }

    /**
     * Each parse builds a new Report through the stream constructor; a failure comes back as
     * InvalidProtocolBufferException carrying the partly filled Report.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public Object parsePartialFrom(final CodedInputStream codeIn,
                                       final ExtensionRegistryLite extReg)
                throws InvalidProtocolBufferException {
            return new Report(codeIn, extReg);
        }
    };

    private static final Report defaultInstance = new Report();

    static {
        // Runs after defaultInstance is built, so the default instance's getters return the
        // sub-message defaults instead of null.
        defaultInstance.initFields();
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    public static Report getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Report getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * This stays 0 on the default instance, so every has method returns false for it.
     */
    int presenceBits;

    Summary summary;

    public final boolean hasSummary() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public final Summary getSummary() {
        return summary;
    }

    Detail detailA;

    public final boolean hasDetailA() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    public final Detail getDetailA() {
        return detailA;
    }

    Detail detailB;

    public final boolean hasDetailB() {
        return (presenceBits & 0x00000004) == 0x00000004;
    }

    public final Detail getDetailB() {
        return detailB;
    }

    Detail detailC;

    public final boolean hasDetailC() {
        return (presenceBits & 0x00000008) == 0x00000008;
    }

    public final Detail getDetailC() {
        return detailC;
    }

    @Override
    public final boolean isInitialized() {
        final byte flag = memoizedInitialized;

        // A cached value other than 1 would give false, but only 1 is ever stored below.
        if (flag != -1)
            return flag == 1;

        // No field is required, as ReportBuilder.isInitialized says.
        memoizedInitialized = 1;

        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream codeOut) throws IOException {
        // The size walk runs first so that each sub-message has computed its serialised size
        // before writeMessage writes the length prefixes.
        getSerializedSize();

        if ((presenceBits & 0x00000001) == 0x00000001)
            codeOut.writeMessage(1, summary);

        if ((presenceBits & 0x00000002) == 0x00000002)
            codeOut.writeMessage(2, detailA);

        if ((presenceBits & 0x00000004) == 0x00000004)
            codeOut.writeMessage(3, detailB);

        if ((presenceBits & 0x00000008) == 0x00000008)
            codeOut.writeMessage(4, detailC);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;

        if (size != -1)
            return size;

        size = 0;

        // Example: with only summary set, Summary serialises to 0 bytes, so the field costs one
        // tag byte plus one length byte, and size is 2.
        if ((presenceBits & 0x00000001) == 0x00000001)
            size += CodedOutputStream.computeMessageSize(1, summary);

        if ((presenceBits & 0x00000002) == 0x00000002)
            size += CodedOutputStream.computeMessageSize(2, detailA);

        if ((presenceBits & 0x00000004) == 0x00000004)
            size += CodedOutputStream.computeMessageSize(3, detailB);

        if ((presenceBits & 0x00000008) == 0x00000008)
            size += CodedOutputStream.computeMessageSize(4, detailC);

        memoizedSize = size;

        return size;
    }

    private Report(final CodedInputStream codeIn,
                   final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Defaults come first, so any field absent from the input still reads as its default
        // instance.
        initFields();

        boolean leaving = false;

        try {
            while (!leaving) {
                // readTag returns 0 at end of input. A tag is the field number times 8 plus wire
                // type 2 for length-delimited data, so 10 is field 1, 18 is field 2, 26 is field 3
                // and 34 is field 4.
                final int label = codeIn.readTag();

                // A sub-message seen twice is merged into the earlier one.
                switch (label) {
                    case 0:
                        leaving = true;
                        break;
                    case 10: {
                        final Summary value = (Summary) codeIn.readMessage(Summary.parser, extReg);
                        // hasSummary is read before the next line sets bit 0x1, so the first
                        // occurrence is stored as is and only later ones are merged.
                        summary = hasSummary() ? Summary.newBuilder(summary).mergeFrom(value).buildSummary() : value;
                        presenceBits |= 0x00000001;
                        break;
                    }
                    case 18: {
                        final Detail value = (Detail) codeIn.readMessage(Detail.parser, extReg);
                        detailA = hasDetailA() ? Detail.newBuilder(detailA).mergeFrom(value).buildDetail() : value;
                        presenceBits |= 0x00000002;
                        break;
                    }
                    case 26: {
                        final Detail value = (Detail) codeIn.readMessage(Detail.parser, extReg);
                        detailB = hasDetailB() ? Detail.newBuilder(detailB).mergeFrom(value).buildDetail() : value;
                        presenceBits |= 0x00000004;
                        break;
                    }
                    case 34: {
                        final Detail value = (Detail) codeIn.readMessage(Detail.parser, extReg);
                        detailC = hasDetailC() ? Detail.newBuilder(detailC).mergeFrom(value).buildDetail() : value;
                        presenceBits |= 0x00000008;
                        break;
                    }
                    default:
                        // parseUnknownField skips the field and returns false on an end-group tag,
                        // which also ends the loop.
                        if (!parseUnknownField(codeIn, extReg, label)) {
                            leaving = true;
                        }
                        break;
                }
            }
        } catch (final InvalidProtocolBufferException ex) {
            // Attaching this lets callers recover the fields read so far, as
            // RecordBuilder.mergeFrom does through getUnfinishedMessage.
            throw ex.setUnfinishedMessage(this);
        } catch (final IOException ex) {
            // Other I/O failures are rewrapped, so callers of the parser see
            // InvalidProtocolBufferException with the partial message attached.
            throw new InvalidProtocolBufferException(ex.getMessage()).
                    setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return ReportBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return ReportBuilder.create().mergeReport(this);
    }
}
