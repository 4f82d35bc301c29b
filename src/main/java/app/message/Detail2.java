/*
 * Holds one typed value message: a Report type, scalar fields of several widths, an optional
 * nested Record and a repeated list of further Detail2 values. Each scalar and the nested record
 * are guarded by a bit in bitField. The private stream constructor fills fields from wire tags and
 * sets the matching bits, while ValueBuilder creates instances through the builder constructor and
 * fills them directly. getSerializedSize and isInitialized cache their results, and writeTo calls
 * getSerializedSize first so every length prefix is already known. A shared default instance,
 * built in the static block, holds the initFields defaults.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A typed value. Presence bits in bitField: 0x1 type, 0x2 longValue, 0x4 floatValue, 0x8
 * doubleValue, 0x10 intValue, 0x20 anotherIntValue, 0x40 thirdIntValue, 0x80 nested; the repeated
 * values have no bit. Field numbers follow the same order, 1 to 9.
 */
public final class Detail2
    extends
    GeneratedMessageLite
    implements
    ProtoMessage
{
    // Used by ValueBuilder.buildValue, which assigns every field and bitField right after.
    Detail2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Called only by the static block to make the default instance.
     */
    private Detail2() {
    }

    /**
     * Assigned in the static block, which runs initFields on it so its getters return the same
     * zero values that a fresh parse starts from.
     */
    private static final Detail2 defaultInstance;

    public static Detail2 getDefaultInstance() {
        return defaultInstance;
    }

    @java.lang.Override
    public final Detail2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Also parses each element of values, so a nested Detail2 goes through this same constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        @java.lang.Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Detail2(input, extensionRegistry);
        }
    };

    @java.lang.Override
    public final Parser getParserForType() {
        return PARSER;
    }

    /**
     * Every field must be set before parsing because the stream constructor assigns only what the
     * input contains. values starts as the shared empty list and is swapped for an ArrayList only
     * when field 9 appears.
     */
    private void initFields() {
        type = Report.BYTE;
        longValue = 0L;
        floatValue = 0F;
        doubleValue = 0D;
        intValue = 0;
        anotherIntValue = 0;
        thirdIntValue = 0;
        nested = Record.getDefaultInstance();
        values = Collections.emptyList();
    }

    /**
     * When a bit is clear, the field's getter returns its initFields default and writeTo skips the
     * field.
     */
    int bitField;
    Report type;
    long longValue;
    float floatValue;
    double doubleValue;
    int intValue;
    int anotherIntValue;
    int thirdIntValue;
    Record nested;
    /**
     * Repeated field 9 has no presence bit, so an empty list is the same as absent.
     */
    List<Detail2> values;

    public final boolean hasType() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public final Report getType() {
        return type;
    }
    public final boolean hasLongValue() {
        return (bitField & 0x00000002) == 0x00000002;
    }
    public final long getLongValue() {
        return longValue;
    }
    public final boolean hasFloatValue() {
        return (bitField & 0x00000004) == 0x00000004;
    }
    public final float getFloatValue() {
        return floatValue;
    }
    public final boolean hasDoubleValue() {
        return (bitField & 0x00000008) == 0x00000008;
    }
    public final double getDoubleValue() {
        return doubleValue;
    }
    public final boolean hasIntValue() {
        return (bitField & 0x00000010) == 0x00000010;
    }
    public final int getIntValue() {
        return intValue;
    }
    public final boolean hasAnotherIntValue() {
        return (bitField & 0x00000020) == 0x00000020;
    }
    public final int getAnotherIntValue() {
        return anotherIntValue;
    }
    public final boolean hasThirdIntValue() {
        return (bitField & 0x00000040) == 0x00000040;
    }
    public final int getThirdIntValue() {
        return thirdIntValue;
    }
    public final boolean hasNested() {
        return (bitField & 0x00000080) == 0x00000080;
    }
    public final Record getNested() {
        return nested;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Same rule as ValueBuilder.isInitialized: a set nested record and every value.
        if (hasNested() && !nested.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Each element answers from its own cache after its first call, so a deep tree of values
        // is walked only once.
        for (int i = 0; i < values.size(); i++) {
            if (!values.get(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize here and, through computeMessageSize, in nested and in each
        // value, so writeMessage can emit every length prefix without recomputing it.
        getSerializedSize();
        if ((bitField & 0x00000001) == 0x00000001) {
            output.writeEnum(1, type.getNumber());
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.writeInt64(2, longValue);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.writeFloat(3, floatValue);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            output.writeDouble(4, doubleValue);
        }
        if ((bitField & 0x00000010) == 0x00000010) {
            output.writeInt32(5, intValue);
        }
        if ((bitField & 0x00000020) == 0x00000020) {
            output.writeInt32(6, anotherIntValue);
        }
        if ((bitField & 0x00000040) == 0x00000040) {
            output.writeInt32(7, thirdIntValue);
        }
        if ((bitField & 0x00000080) == 0x00000080) {
            output.writeMessage(8, nested);
        }
        // Each element is written as its own field 9 record, in list order, after all the set
        // scalar fields.
        for (int i = 0; i < values.size(); i++) {
            output.writeMessage(9, values.get(i));
        }
    }

    /**
     * -1 means not yet computed. A message with no fields set caches 0.
     */
    private int memoizedSerializedSize = -1;

    @java.lang.Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each term is the tag byte plus the payload. A float costs 1 + 4 = 5 bytes and a double 1
        // + 8 = 9. An intValue of 300 costs 1 + 2 = 3, while a negative int32 is sign-extended to
        // a 10-byte varint and costs 11.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeEnumSize(1, type.getNumber());
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeInt64Size(2, longValue);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeFloatSize(3, floatValue);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeDoubleSize(4, doubleValue);
        }
        if ((bitField & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeInt32Size(5, intValue);
        }
        if ((bitField & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeInt32Size(6, anotherIntValue);
        }
        if ((bitField & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeInt32Size(7, thirdIntValue);
        }
        if ((bitField & 0x00000080) == 0x00000080) {
            size += CodedOutputStream.computeMessageSize(8, nested);
        }
        // Each element adds its tag byte, its length varint and its own cached size.
        for (int i = 0; i < values.size(); i++) {
            size += CodedOutputStream.computeMessageSize(9, values.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    public final MessageLite.Builder newBuilderForType() {
        return ValueBuilder.create();
    }

    @java.lang.Override
    public final MessageLite.Builder toBuilder() {
        return ValueBuilder.create().mergeValue(this);
    }

    static {
        defaultInstance = new Detail2();
        defaultInstance.initFields();
    }

    private Detail2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults go in first, so any field absent from the input keeps its zero value.
        initFields();
        // Bit 0x100 records that values got a fresh ArrayList, as in ValueBuilder.
        int mutableBitField = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A tag is the field number shifted left by 3 plus the wire type. 29 is 3<<3|5,
                // the 32-bit float, and 33 is 4<<3|1, the 64-bit double. 66 and 74 are fields 8
                // and 9 with wire type 2, length-delimited.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        // An unknown enum number is dropped and the field stays unset.
                        Report value = Report.forNumber(input.readEnum());
                        // On a null lookup, type keeps its previous value: Report.BYTE from
                        // initFields unless an earlier tag 8 set it.
                        if (value != null) {
                            bitField |= 0x00000001;
                            type = value;
                        }
                        break;
                    }
                    // A repeated scalar tag overwrites the earlier value, so the last occurrence
                    // wins.
                    case 16:
                        bitField |= 0x00000002;
                        longValue = input.readInt64();
                        break;
                    case 29:
                        bitField |= 0x00000004;
                        floatValue = input.readFloat();
                        break;
                    case 33:
                        bitField |= 0x00000008;
                        doubleValue = input.readDouble();
                        break;
                    case 40:
                        bitField |= 0x00000010;
                        intValue = input.readInt32();
                        break;
                    case 48:
                        bitField |= 0x00000020;
                        anotherIntValue = input.readInt32();
                        break;
                    case 56:
                        bitField |= 0x00000040;
                        thirdIntValue = input.readInt32();
                        break;
                    case 66: {
                        // A nested record seen twice is merged into the earlier one.
                        RecordBuilder subBuilder = null;
                        if ((bitField & 0x00000080) == 0x00000080) {
                            subBuilder = Record.newBuilder(nested);
                        }
                        nested = (Record) input.readMessage(Record.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            nested = subBuilder.mergeRecord(nested).buildRecord();
                        }
                        bitField |= 0x00000080;
                        break;
                    }
                    case 74:
                        // The first element replaces the shared empty list with a mutable
                        // ArrayList, and later elements append to it.
                        if ((mutableBitField & 0x00000100) != 0x00000100) {
                            values = new ArrayList<>();
                            mutableBitField |= 0x00000100;
                        }
                        values.add((Detail2) input.readMessage(PARSER, extensionRegistry));
                        break;
                    // Unknown tags are skipped by parseUnknownField. A false result ends the loop
                    // as tag 0 does.
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly built message goes with the exception, so the caller can see what was
            // read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Done in finally so the list is frozen even on a partial message handed out through a
            // failed parse.
            if ((mutableBitField & 0x00000100) == 0x00000100) {
                values = Collections.unmodifiableList(values);
            }
            makeExtensionsImmutable();
        }
    }
}
