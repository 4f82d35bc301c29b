/*
 * Builds Summary messages. create() gives a fresh builder, and every build path ends in
 * buildSummary, which wraps this builder in a new Summary. Every merge path ends in mergeSummary,
 * which returns this builder unchanged, so neither a clone nor a parse carries anything over.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Summary, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class SummaryBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    SummaryBuilder() {
    }

    static SummaryBuilder create() {
        return new SummaryBuilder();
    }

    public final Summary buildSummary() {
        return new Summary(this);
    }

    public final SummaryBuilder mergeSummary(final Summary other) {
        return this;
    }

    @Override
    public final SummaryBuilder clone() {
        // Cloning builds a Summary and merges it back; since merging keeps nothing, the copy
        // equals a fresh builder.
        return create().mergeSummary(buildSummary());
    }

    @Override
    public final Summary getDefaultInstanceForType() {
        return Summary.getDefaultInstance();
    }

    @Override
    public final Summary build() {
        return buildSummary();
    }

    @Override
    public final Summary buildPartial() {
        return buildSummary();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final SummaryBuilder mergeFrom(final GeneratedMessageLite other) {
        // The cast is unchecked, so any message other than a Summary throws ClassCastException.
        return mergeSummary((Summary) other);
    }

    @Override
    public final SummaryBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // A parse error propagates as thrown, and nothing is merged from the unfinished message.
        return mergeSummary((Summary) Summary.parser.parsePartialFrom(input, extReg));
    }
}
