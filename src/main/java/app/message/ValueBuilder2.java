/*
 * Builds Value messages, which carry one optional int field plus extensions; bit 1 of presenceBits
 * records whether value was set. Data enters through mergeValue, either from another message or
 * from mergeFromStream, which parses a Value from a coded stream and merges it. buildMessage
 * copies the value and its presence bit into a new Value. build rejects an uninitialized result
 * while buildPartial returns it unchecked, and the clear and clone variants all route through
 * resetFields and copyBuilder.
 */
package app.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public final class ValueBuilder2 extends GeneratedMessageLite.ExtendableBuilder implements MessageOrBuilder {

    private int presenceBits;
    private int value;

    ValueBuilder2() {}

    static ValueBuilder2 create() {
        return new ValueBuilder2();
    }

    /**
     * Parses a whole Value and merges it into this builder. If parsing fails, the partly read
     * message attached to the exception is merged in the finally block before the exception
     * propagates, so fields read before the error are kept.
     */
    private ValueBuilder2 mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Value unfinished = null;
        Value parsed;
        try {
            parsed = (Value) Value.parser.parsePartialFrom(input, extensionRegistry);
        } catch(final InvalidProtocolBufferException e) {
            unfinished = (Value) e.getUnfinishedMessage();
            throw e;
        } finally {
            // merge whatever was read before the failure
            if(unfinished != null) mergeValue(unfinished);
        }
        if(parsed != null) mergeValue(parsed);
        return this;
    }

    /**
     * Sets value to 0 and drops its presence bit, so a built result reports hasValue false.
     */
    private ValueBuilder2    resetFields(        ) { super.clear();        value = 0; presenceBits &= ~(1            ); return this; }
    /**
     * Copies by building a Value from the current state and merging it into a fresh builder, so
     * the copy gets the same value and presence bit.
     */
    private ValueBuilder2 copyBuilder(            ) {                               return new ValueBuilder2().mergeValue(buildMessage()); }
    private         Value buildMessage(            ) { final Value result = new Value( this, (byte) 0 );

        final int fromBits = presenceBits;
        // Only bit 1 is carried over: presenceBits 1 gives toBits 1, and 0 gives 0, so hasValue on
        // the result is false.
        final int   toBits = (fromBits & (1       )) == (1          ) ? 1 : 0;

        result.      value =       value;
        result.presenceBits = toBits;

        return result;
    }

    /**
     * Merging the default instance changes nothing, so the method returns early. Otherwise value
     * is overwritten only when the source has it set, and extensions are merged either way.
     */
    public final ValueBuilder2 mergeValue(final Value from) {        if( from ==         Value.getDefaultInstance()) return this;

        if( from.hasValue() ) { value = from.getValue(); presenceBits |= (1 ); }
        mergeExtensionFields(    from);

        return this;
    }

    /**
     * An uninitialized result is reported through the exception from
     * newUninitializedMessageException, which receives the built message.
     */
    @Override public final            MessageLite build       (    ) { final Value result = buildMessage(); if(result.isInitialized()) return result; throw newUninitializedMessageException(result); }
    @Override public final            MessageLite buildPartial(    ) { final Value result = buildMessage();                                 return result; }

    /**
     * The numbered clear and clone variants return other declared types but perform the same reset
     * or copy.
     */
    public final    GeneratedMessageLite.Builder clear_3(    ) { return    resetFields(); }
    public final GeneratedMessageLite.ExtendableBuilder clear_2(    ) { return    resetFields(); }
    @Override public final            ValueBuilder2 clear  (    ) { return    resetFields(); }

    public final         AbstractMessageLite.Builder clone_4(    ) { return copyBuilder(); }
    public final    GeneratedMessageLite.Builder clone_5(    ) { return copyBuilder(); }
    public final GeneratedMessageLite.ExtendableBuilder clone_3(    ) { return copyBuilder(); }
    public final            MessageLite.Builder clone_2(    ) { return copyBuilder(); }
    @Override public final ValueBuilder2                           clone  (    ) { return copyBuilder(); }

    public final GeneratedMessageLite getDefaultInstanceForType_2() {        return    Value.getDefaultInstance(); }
    @Override public final         Value getDefaultInstanceForType  () {        return    Value.getDefaultInstance(); }
    /**
     * Only the extensions are checked here; the value field is never required.
     */
    @Override public final boolean isInitialized() { if(!extensionsAreInitialized()) {                               return false; } else {                             return true; } }

    public final         AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return mergeFromStream(input, extensionRegistry); }
    @Override public final    GeneratedMessageLite.Builder mergeFrom  (final GeneratedMessageLite other                                                                                       ) {                                        return mergeValue((Value)   other); }
    @Override public final            ValueBuilder2 mergeFrom  (final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return mergeFromStream(input, extensionRegistry); }
}
