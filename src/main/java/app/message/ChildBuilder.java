/*
 * Builds Child values. Child holds no data, so every merge returns the builder unchanged and every
 * build yields a new, empty Child made through Child's builder constructor.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Child, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class ChildBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    ChildBuilder() {
    }

    static ChildBuilder create() {
        return new ChildBuilder();
    }

    public final Child buildChild() {
        return new Child(this);
    }

    public final ChildBuilder mergeChild(final Child other) {
        return this;
    }

    @Override
    public final ChildBuilder clone() {
        // Builds a Child and merges it into a fresh builder, which for a message with no fields is
        // the same as a new empty builder.
        return create().mergeChild(buildChild());
    }

    @Override
    public final Child getDefaultInstanceForType() {
        return Child.getDefaultInstance();
    }

    @Override
    public final Child build() {
        return buildChild();
    }

    @Override
    public final Child buildPartial() {
        return buildChild();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ChildBuilder mergeFrom(final GeneratedMessageLite other) {
        // An argument that is not a Child fails the cast with ClassCastException.
        return mergeChild((Child) other);
    }

    @Override
    public final ChildBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // The parse still consumes the message's bytes from input, so the stream moves past it
        // even though nothing is kept.
        return mergeChild((Child) Child.parser.parsePartialFrom(input, extReg));
    }
}
