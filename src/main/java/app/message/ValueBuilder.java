/*
 * Collects the eight scalar and nested fields and the values list of a Detail2, then builds
 * Detail2 objects from them. Data enters through mergeValue, which is called directly, by
 * mergeFrom with a message, or after parsing a stream; buildValue copies everything into a new
 * Detail2. The shared bitField uses bits 0x1 to 0x80 for the presence of type, longValue,
 * floatValue, doubleValue, intValue, anotherIntValue, thirdIntValue and nested, in that order. Bit
 * 0x100 instead marks values as a private list this builder may append to. It must be cleared
 * whenever the list is handed to a message or taken from one.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueBuilder
    extends
    GeneratedMessageLite.Builder
    implements
    ProtoMessage
{
    ValueBuilder() {
    }
    
    
    // one bit per field, set once that field has been assigned
    private int bitField;
    /**
     * These initial values are what clear restores and what a Detail2 receives for any field whose
     * presence bit is unset.
     */
    private Report type = Report.BYTE;
    private long longValue ;
    private float floatValue ;
    private double doubleValue ;
    private int intValue ;
    private int anotherIntValue ;
    private int thirdIntValue ;
    private Record nested = Record.getDefaultInstance();
    /**
     * While bit 0x100 is clear, this list may be shared with a built or merged Detail2, so it is
     * copied into an ArrayList before any append.
     */
    private List<Detail2> values = Collections.emptyList();

    static ValueBuilder create() {
        return new ValueBuilder();
    }
    
    @java.lang.Override
    public final ValueBuilder clear() {
        super.clear();
        type = Report.BYTE;
        bitField = (bitField & ~0x00000001);
        longValue = 0L;
        bitField = (bitField & ~0x00000002);
        floatValue = 0F;
        bitField = (bitField & ~0x000000004);
        doubleValue = 0D;
        bitField = (bitField & ~0x000000008);
        intValue = 0;
        bitField = (bitField & ~0x000000010);
        anotherIntValue = 0;
        bitField = (bitField & ~0x000000020);
        thirdIntValue = 0;
        bitField = (bitField & ~0x000000040);
        nested = Record.getDefaultInstance();
        bitField = (bitField & ~0x000000080);
        values = Collections.emptyList();
        bitField = (bitField & ~0x000000100);
        return this;
    }

    @java.lang.Override
    public final ValueBuilder clone() {
        // The clone gets the values list with bit 0x100 clear, so an append on either builder
        // copies it rather than touching the other.
        return create().mergeValue(buildValue());
    }

    public final Detail2 buildValue() {
        Detail2 result = new Detail2(this);
        // Bits 0x1 through 0x80 pass to the result unchanged. For example, with type and nested
        // set, bitField 0x81 yields 0x81 on the message, and 0x100 is never copied.
        int fromBitField = bitField;
        int toBitField = 0;
        // copy the presence bits of the set fields into the message
        if ((fromBitField & 0x00000001) == 0x00000001) {
            toBitField = 0x00000001;
        }
        result.type = type;
        if ((fromBitField & 0x00000002) == 0x00000002) {
            toBitField |= 0x00000002;
        }
        result.longValue = longValue;
        if ((fromBitField & 0x00000004) == 0x00000004) {
            toBitField |= 0x00000004;
        }
        result.floatValue = floatValue;
        if ((fromBitField & 0x00000008) == 0x00000008) {
            toBitField |= 0x00000008;
        }
        result.doubleValue = doubleValue;
        if ((fromBitField & 0x00000010) == 0x00000010) {
            toBitField |= 0x00000010;
        }
        result.intValue = intValue;
        if ((fromBitField & 0x00000020) == 0x00000020) {
            toBitField |= 0x00000020;
        }
        result.anotherIntValue = anotherIntValue;
        if ((fromBitField & 0x00000040) == 0x00000040) {
            toBitField |= 0x00000040;
        }
        result.thirdIntValue = thirdIntValue;
        if ((fromBitField & 0x00000080) == 0x00000080) {
            toBitField |= 0x00000080;
        }
        result.nested = nested;
        // Wrapping the list and clearing bit 0x100 lets the message keep it without a copy, while
        // a later merge here starts a fresh copy.
        if ((bitField & 0x00000100) == 0x00000100) {
            values = Collections.unmodifiableList(values);
            bitField = (bitField & ~0x00000100);
        }
        result.values = values;
        result.bitField = toBitField;
        return result;
    }

    public final ValueBuilder mergeValue(Detail2 other) {
        if (other == Detail2.getDefaultInstance()) {
            return this;
        }
        if (other.hasType()) {
            Report value = other.getType();
            // A present type with a null value is rejected before any presence bit changes.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000001;
            type = value;
        }
        if (other.hasLongValue()) {
            bitField |= 0x00000002;
            longValue = other.getLongValue();
        }
        if (other.hasFloatValue()) {
            bitField |= 0x00000004;
            floatValue = other.getFloatValue();
        }
        if (other.hasDoubleValue()) {
            bitField |= 0x00000008;
            doubleValue = other.getDoubleValue();
        }
        if (other.hasIntValue()) {
            bitField |= 0x00000010;
            intValue = other.getIntValue();
        }
        if (other.hasAnotherIntValue()) {
            bitField |= 0x00000020;
            anotherIntValue = other.getAnotherIntValue();
        }
        if (other.hasThirdIntValue()) {
            bitField |= 0x00000040;
            thirdIntValue = other.getThirdIntValue();
        }
        if (other.hasNested()) {
            Record value = other.getNested();
            // When a non-default nested Record is already set, the incoming one is merged into a
            // builder seeded from it, so fields missing from the incoming Record are kept.
            // Otherwise the incoming Record simply replaces it.
            if (((bitField & 0x00000080) == 0x00000080) &&
                    nested != Record.getDefaultInstance()) {
                nested =
                    Record.newBuilder(nested).mergeRecord(value)
                        .buildRecord();
            } else {
                nested = value;
            }
            bitField |= 0x00000080;
        }
        if (!other.values.isEmpty()) {
            // Example: merging a Detail2 holding [x] into an empty builder shares that list.
            // Merging [y] next copies it, sets bit 0x100 and appends, giving [x, y].
            if (values.isEmpty()) {
                values = other.values;
                bitField = (bitField & ~0x00000100);
            } else {
                if ((bitField & 0x00000100) != 0x00000100) {
                    values = new ArrayList<>(values);
                    bitField |= 0x00000100;
                }
                values.addAll(other.values);
            }
        }
        return this;
    }

    @java.lang.Override
    public final Detail2 build() {
        Detail2 result = buildValue();
        // Throws when the built Detail2 reports itself uninitialized; buildPartial returns it
        // without this check.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @java.lang.Override
    public final Detail2 buildPartial() {
        return buildValue();
    }

    @java.lang.Override
    public final Detail2
            getDefaultInstanceForType() {
        return Detail2.getDefaultInstance();
    }

    @java.lang.Override
    public final boolean isInitialized() {
        // No field of its own is required here; only a nested Record that was set, and each listed
        // value, must be initialized. An empty builder therefore passes.
        if (((bitField & 0x00000080) == 0x00000080) && !nested.isInitialized()) {
            
            return false;
        }
        for (int i = 0; i < values.size(); i++)  {
            if (!values.get(i).isInitialized()) {
                
                return false;
            }
        }
        return true;
    }

    @java.lang.Override
    public final ValueBuilder 
            mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
        Detail2 parsedMessage = null;
        try {
            // On a parse error, fields read before the failure are still merged in the finally
            // block, and then the exception propagates.
            parsedMessage = (Detail2) Detail2.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Detail2) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeValue(parsedMessage);
            }
        }
        return this;
    }

    @java.lang.Override
    public final ValueBuilder mergeFrom(GeneratedMessageLite message) {
        return mergeValue((Detail2) message);
    }
    
}
