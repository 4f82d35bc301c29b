/*
 * Builds Item2 messages while holding no state of its own: build, buildPartial and clone each
 * construct a fresh Item2 from this builder through buildItem, and both merge paths end in
 * mergeItem, which returns the builder untouched.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Item2, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class ItemBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    ItemBuilder() {
    }

    static ItemBuilder create() {
        return new ItemBuilder();
    }

    public final Item2 buildItem() {
        return new Item2(this);
    }

    public final ItemBuilder mergeItem(final Item2 other) {
        // Never reads other, so merging null or any Item2 leaves the builder as it was.
        return this;
    }

    @Override
    public final ItemBuilder clone() {
        return create().mergeItem(buildItem());
    }

    @Override
    public final Item2 getDefaultInstanceForType() {
        return Item2.getDefaultInstance();
    }

    @Override
    public final Item2 build() {
        return buildItem();
    }

    @Override
    public final Item2 buildPartial() {
        return buildItem();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ItemBuilder mergeFrom(final GeneratedMessageLite other) {
        // The cast still throws ClassCastException when other is not an Item2.
        return mergeItem((Item2) other);
    }

    @Override
    public final ItemBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // The stream is still parsed, so its bytes are consumed and malformed input throws before
        // the result is dropped.
        return mergeItem((Item2) Item2.PARSER.parsePartialFrom(input, extReg));
    }
}
