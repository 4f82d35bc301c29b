/*
 * Builds ListEntry messages with no builder state: build, buildPartial and clone all come down to
 * buildListEntry, which makes a new ListEntry from this builder, and both mergeFrom routes return
 * the builder unchanged.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for ListEntry, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class ListEntryBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    ListEntryBuilder() {
    }

    static ListEntryBuilder create() {
        return new ListEntryBuilder();
    }

    public final ListEntry buildListEntry() {
        return new ListEntry(this);
    }

    /**
     * other is not read, so any ListEntry, or null, is accepted.
     */
    public final ListEntryBuilder mergeListEntry(final ListEntry other) {
        return this;
    }

    @Override
    public final ListEntryBuilder clone() {
        // Merging the built copy has no effect, so the clone is simply a new empty builder.
        return create().mergeListEntry(buildListEntry());
    }

    @Override
    public final ListEntry getDefaultInstanceForType() {
        return ListEntry.getDefaultInstance();
    }

    @Override
    public final ListEntry build() {
        return buildListEntry();
    }

    @Override
    public final ListEntry buildPartial() {
        return buildListEntry();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ListEntryBuilder mergeFrom(final GeneratedMessageLite other) {
        return mergeListEntry((ListEntry) other);
    }

    @Override
    public final ListEntryBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Parsing still advances the stream and reports malformed input; the result is then
        // ignored.
        return mergeListEntry((ListEntry) ListEntry.parser.parsePartialFrom(input, extReg));
    }
}
