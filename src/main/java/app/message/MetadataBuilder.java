/*
 * Builds Entry2 messages with no builder state of its own: buildMetadata creates a new Entry2 from
 * this builder for build, buildPartial and clone, and both mergeFrom variants funnel into
 * mergeMetadata, which does nothing.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Entry2, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class MetadataBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    MetadataBuilder() {
    }

    static MetadataBuilder create() {
        return new MetadataBuilder();
    }

    public final Entry2 buildMetadata() {
        return new Entry2(this);
    }

    /**
     * Ignores other entirely, so null passes through without error.
     */
    public final MetadataBuilder mergeMetadata(final Entry2 other) {
        return this;
    }

    @Override
    public final MetadataBuilder clone() {
        return create().mergeMetadata(buildMetadata());
    }

    @Override
    public final Entry2 getDefaultInstanceForType() {
        return Entry2.getDefaultInstance();
    }

    @Override
    public final Entry2 build() {
        return buildMetadata();
    }

    @Override
    public final Entry2 buildPartial() {
        return buildMetadata();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final MetadataBuilder mergeFrom(final GeneratedMessageLite other) {
        // A wrong message type still fails here with ClassCastException.
        return mergeMetadata((Entry2) other);
    }

    @Override
    public final MetadataBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Entry2.PARSER reads the message so the stream moves past it and errors surface; the
        // parsed Entry2 is then dropped.
        return mergeMetadata((Entry2) Entry2.PARSER.parsePartialFrom(input, extReg));
    }
}
