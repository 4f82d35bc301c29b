/*
 * Accumulates the four sub-messages of a Report (one Summary and three Detail values) and creates
 * Report instances from them. Each sub-message has a presence bit in presenceBits. mergeReport
 * sets that bit and either adopts the incoming value or merges it into the value already held.
 * buildReport copies the values and bits into a new Report without resetting the builder, and
 * cloning builds a Report and merges it into a fresh builder. Stream input is parsed with
 * Report.parser and merged the same way, including the partial result of a failed parse.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public final class ReportBuilder
        extends GeneratedMessageLite.Builder implements ProtoMessage {
    /**
     * Bits are 0x1 summary, 0x2 detailA, 0x4 detailB and 0x8 detailC; a set bit means that field
     * was given explicitly.
     */
    private int presenceBits;
    /**
     * Fields start as the shared default instances, which mergeReport detects by identity.
     */
    private Summary summary = Summary.getDefaultInstance();
    private Detail detailA = Detail.getDefaultInstance();
    private Detail detailB = Detail.getDefaultInstance();
    private Detail detailC = Detail.getDefaultInstance();

    ReportBuilder() {
    }

    static ReportBuilder create() {
        return new ReportBuilder();
    }

    /**
     * Merge in fields the parser managed to read before failing;
     * the exception still propagates to the caller.
     */
    private ReportBuilder mergeStream(final CodedInputStream codeIn,
                                      final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        Report parsed = null;

        try {
            parsed = (Report) Report.parser
                    .parsePartialFrom(codeIn, extReg);
        } catch (final InvalidProtocolBufferException ex) {
            parsed = (Report) ex.getUnfinishedMessage();

            throw ex;
        } finally {
            // parsed is still null only when no message was produced, and in that case nothing is
            // merged.
            if (parsed != null)
                mergeReport(parsed);
        }

        return this;
    }

    private ReportBuilder clearFields() {
        // Each sub-message is reset together with its presence bit, so the value and its flag stay
        // consistent.
        super.clear();

        summary = Summary.getDefaultInstance();
        presenceBits &= ~0x00000001;
        detailA = Detail.getDefaultInstance();
        presenceBits &= ~0x00000002;
        detailB = Detail.getDefaultInstance();
        presenceBits &= ~0x00000004;
        detailC = Detail.getDefaultInstance();
        presenceBits &= ~0x00000008;

        return this;
    }

    private ReportBuilder cloneBuilder() {
        // The copy gets its state from a freshly built Report, which is never the default
        // instance, so the merge is not skipped; the copy shares sub-message references with this
        // builder.
        return new ReportBuilder().mergeReport(buildReport());
    }

    private Report buildReport() {
        final Report target = new Report(this, (byte) 0);
        final int fromBits = presenceBits;
        int bits = 0;

        // The first bit is assigned directly and the others are ORed in. Values are copied whether
        // or not their bit is set, and the builder keeps its state, so two builds share the same
        // sub-message references.
        bits = (fromBits & 0x00000001) == 0x00000001 ? 1 : 0;
        target.summary = summary;

        if ((fromBits & 0x00000002) == 0x00000002)
            bits |= 0x00000002;

        target.detailA = detailA;

        if ((fromBits & 0x00000004) == 0x00000004)
            bits |= 0x00000004;

        target.detailB = detailB;

        if ((fromBits & 0x00000008) == 0x00000008)
            bits |= 0x00000008;

        target.detailC = detailC;
        target.presenceBits = bits;

        return target;
    }

    public final ReportBuilder mergeReport(final Report from) {
        // An identity check: merging the default instance changes nothing.
        if (from == Report.getDefaultInstance())
            return this;

        if (from.hasSummary()) {
            final Summary addition = from.getSummary();

            // Merges into the current summary only if it is set and not the default; otherwise the
            // incoming value is adopted. For example, with no summary yet, summary becomes from's
            // Summary and bit 0x1 is set.
            summary = (presenceBits & 0x00000001) == 0x00000001 &&
                    summary != Summary.getDefaultInstance()
                    ? Summary.newBuilder(summary).mergeFrom(addition).buildSummary()
                    : addition;
            presenceBits |= 0x00000001;
        }

        if (from.hasDetailA()) {
            final Detail addition = from.getDetailA();

            // detailA, detailB and detailC follow the same rule with bits 0x2, 0x4 and 0x8.
            detailA = (presenceBits & 0x00000002) == 0x00000002 &&
                    detailA != Detail.getDefaultInstance()
                    ? Detail.newBuilder(detailA).mergeFrom(addition).buildDetail()
                    : addition;
            presenceBits |= 0x00000002;
        }

        if (from.hasDetailB()) {
            final Detail addition = from.getDetailB();

            detailB = (presenceBits & 0x00000004) == 0x00000004 &&
                    detailB != Detail.getDefaultInstance()
                    ? Detail.newBuilder(detailB).mergeFrom(addition).buildDetail()
                    : addition;
            presenceBits |= 0x00000004;
        }

        if (from.hasDetailC()) {
            final Detail addition = from.getDetailC();

            detailC = (presenceBits & 0x00000008) == 0x00000008 &&
                    detailC != Detail.getDefaultInstance()
                    ? Detail.newBuilder(detailC).mergeFrom(addition).buildDetail()
                    : addition;
            presenceBits |= 0x00000008;
        }

        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @throws UninitializedMessageException if required fields are missing
     */
    @Override
    public final MessageLite build() {
        final Report builtValue = buildReport();

        // Report.isInitialized decides; on failure the thrown exception is built from this value.
        if (builtValue.isInitialized())
            return builtValue;

        throw newUninitializedMessageException(builtValue);
    }

    @Override
    public final MessageLite buildPartial() {
        // Skips the initialization check that build performs.
        return buildReport();
    }

    public final GeneratedMessageLite.Builder clear_3() {
        return clearFields();
    }

    @Override
    public final ReportBuilder clear() {
        return clearFields();
    }

    public final AbstractMessageLite.Builder clone_4() {
        // clone_4, clone_5, clone_2 and clone all return a copy made by cloneBuilder.
        return cloneBuilder();
    }

    public final GeneratedMessageLite.Builder clone_5() {
        return cloneBuilder();
    }

    public final MessageLite.Builder clone_2() {
        return cloneBuilder();
    }

    @Override
    public final ReportBuilder clone() {
        return cloneBuilder();
    }

    public final GeneratedMessageLite getDefaultInstanceForType_2() {
        return Report.getDefaultInstance();
    }

    @Override
    public final Report getDefaultInstanceForType() {
        return Report.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        // No check is made here; build relies on Report.isInitialized instead.
        return true;
    }

    public final AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream codeIn,
                                               final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        // Both stream overloads go through mergeStream, so partial reads are merged the same way.
        return mergeStream(codeIn, extReg);
    }

    @Override
    public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite message) {
        // The cast throws ClassCastException if message is not a Report.
        return mergeReport((Report) message);
    }

    @Override
    public final ReportBuilder mergeFrom(final CodedInputStream codeIn,
                                               final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        return mergeStream(codeIn, extReg);
    }

}
