/*
 * Builds Limits messages without holding any state: buildLimits constructs a new Limits from this
 * builder on every call, build and buildPartial defer to it, and clone merges such a build into a
 * fresh builder, which changes nothing.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Limits, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class LimitsBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    LimitsBuilder() {
    }

    static LimitsBuilder create() {
        return new LimitsBuilder();
    }

    public final Limits buildLimits() {
        return new Limits(this);
    }

    /**
     * Returns this without reading other, so null is accepted.
     */
    public final LimitsBuilder mergeLimits(final Limits other) {
        return this;
    }

    @Override
    public final LimitsBuilder clone() {
        return create().mergeLimits(buildLimits());
    }

    @Override
    public final Limits getDefaultInstanceForType() {
        return Limits.getDefaultInstance();
    }

    @Override
    public final Limits build() {
        return buildLimits();
    }

    @Override
    public final Limits buildPartial() {
        return buildLimits();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final LimitsBuilder mergeFrom(final GeneratedMessageLite other) {
        // A non-Limits argument fails with ClassCastException at the cast.
        return mergeLimits((Limits) other);
    }

    @Override
    public final LimitsBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Parses through Limits.parser so the stream is consumed and bad input throws; the parsed
        // message itself is discarded.
        return mergeLimits((Limits) Limits.parser.parsePartialFrom(input, extReg));
    }
}
