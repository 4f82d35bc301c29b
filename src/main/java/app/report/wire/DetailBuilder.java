/*
 * Builds Detail messages. create() gives a fresh builder, and every build path ends in
 * buildDetail, which wraps this builder in a new Detail. Every merge path ends in mergeDetail,
 * which returns this builder unchanged. Report's parser chains newBuilder, mergeFrom and
 * buildDetail to combine a repeated detail field, and here that chain yields a new empty Detail.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for Detail, which has no fields, so merging keeps nothing and every build is complete.
 */
public final class DetailBuilder extends GeneratedMessageLite.Builder implements ProtoMessage {
    DetailBuilder() {
    }

    static DetailBuilder create() {
        return new DetailBuilder();
    }

    public final Detail buildDetail() {
        return new Detail(this);
    }

    public final DetailBuilder mergeDetail(final Detail other) {
        return this;
    }

    @Override
    public final DetailBuilder clone() {
        // Cloning builds a Detail and merges it into a new builder; since merging keeps nothing,
        // the copy equals a fresh builder.
        return create().mergeDetail(buildDetail());
    }

    @Override
    public final Detail getDefaultInstanceForType() {
        return Detail.getDefaultInstance();
    }

    @Override
    public final Detail build() {
        return buildDetail();
    }

    @Override
    public final Detail buildPartial() {
        return buildDetail();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final DetailBuilder mergeFrom(final GeneratedMessageLite other) {
        // The cast is unchecked, so any message other than a Detail throws ClassCastException.
        return mergeDetail((Detail) other);
    }

    @Override
    public final DetailBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // A parse error propagates unchanged, and nothing is merged, because there is no catch
        // here, unlike RecordBuilder.mergeFrom.
        return mergeDetail((Detail) Detail.parser.parsePartialFrom(input, extReg));
    }
}
