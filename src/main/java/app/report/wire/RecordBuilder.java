/*
 * Builds Record messages field by field, either merged from other Records or parsed from a stream.
 * bitField holds a presence bit for each scalar field and an ownership bit for each list.
 * buildRecord hands the current values to a new Record and freezes any owned list, so the builder
 * and the message share that list until the next append. mergeRecord copies a list it does not own
 * before appending to it, and clone relies on the same pair of calls.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder
        extends GeneratedMessageLite.Builder implements ProtoMessage {
    /**
     * Bit 0x1 marks revision as set, 0x2 offset, 0x4 label, 0x8 kind; buildRecord copies these one
     * for one. Bits 0x10 and 0x20 mark codes and weights as private ArrayLists this builder may
     * append to.
     */
    private int bitField;
    /**
     * Starts at 1, not 0, and clear restores 1, but the presence bit stays unset until a merge
     * sets it.
     */
    private int revision = 1;
    private int offset;
    private Object label = "";
    private Kind kind = Kind.NONE;
    /**
     * Starts as an immutable empty list; the builder appends to it only while bit 0x10 is set.
     */
    private List codes = Collections.emptyList();
    private List weights = Collections.emptyList();

    RecordBuilder() {
    }

    static RecordBuilder create() {
        return new RecordBuilder();
    }

    @Override
    public final RecordBuilder clear() {
        super.clear();

        revision = 1;
        offset = 0;
        label = "";
        kind = Kind.NONE;
        codes = Collections.emptyList();
        weights = Collections.emptyList();
        // Zeroing drops the presence and ownership bits together, which matches the reset values
        // and immutable empty lists above.
        bitField = 0;

        return this;
    }

    @Override
    public final RecordBuilder clone() {
        return new RecordBuilder().mergeRecord(buildRecord());
    }

    private Record buildRecord() {
        final Record target = new Record(this, (byte) 0);

        target.revision = revision;
        target.offset = offset;
        target.label = label;
        target.kind = kind;

        // Freeze the lists handed to the message, so a later merge copies them first.
        if ((bitField & 0x00000010) == 0x00000010) {
            codes = Collections.unmodifiableList(codes);
            bitField &= ~0x00000010;
        }

        target.codes = codes;

        if ((bitField & 0x00000020) == 0x00000020) {
            weights = Collections.unmodifiableList(weights);
            bitField &= ~0x00000020;
        }

        target.weights = weights;
        // Owned lists were frozen above, so only presence bits remain to copy; for example,
        // bitField 0x15 becomes 0x05 after freezing, and presenceBits is 0x05.
        target.presenceBits = bitField & 0x0000000f;

        return target;
    }

    public final RecordBuilder mergeRecord(final Record from) {
        // The default instance has no field set, so merging it would change nothing.
        if (from == Record.getDefaultInstance())
            return this;

        if (from.hasRevision()) {
            revision = from.getRevision();
            bitField |= 0x00000001;
        }

        if (from.hasOffset()) {
            offset = from.getOffset();
            bitField |= 0x00000002;
        }

        if (from.hasLabel()) {
            // The raw String or ByteString is taken as is.
            label = from.label;
            bitField |= 0x00000004;
        }

        if (from.hasKind()) {
            kind = from.getKind();
            bitField |= 0x00000008;
        }

        // An empty own list adopts the other Record's list without copying and is marked not
        // owned. Otherwise the list is copied once and appended to; for example, shared [1] merged
        // with [2,3] becomes a new owned [1,2,3].
        if (!from.codes.isEmpty()) {
            if (codes.isEmpty()) {
                codes = from.codes;
                bitField &= ~0x00000010;
            } else {
                if ((bitField & 0x00000010) != 0x00000010) {
                    codes = new ArrayList(codes);
                    bitField |= 0x00000010;
                }

                codes.addAll(from.codes);
            }
        }

        if (!from.weights.isEmpty()) {
            if (weights.isEmpty()) {
                weights = from.weights;
                bitField &= ~0x00000020;
            } else {
                if ((bitField & 0x00000020) != 0x00000020) {
                    weights = new ArrayList(weights);
                    bitField |= 0x00000020;
                }

                weights.addAll(from.weights);
            }
        }

        return this;
    }

    @Override
    public final Record build() {
        // No field is required, so every Record is initialized.
        return buildRecord();
    }

    @Override
    public final Record buildPartial() {
        return buildRecord();
    }

    @Override
    public final Record getDefaultInstanceForType() {
        return Record.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final RecordBuilder mergeFrom(final GeneratedMessageLite message) {
        // Any message that is not a Record fails this cast with ClassCastException.
        return mergeRecord((Record) message);
    }

    /**
     * Merge in fields the parser managed to read before failing;
     * the exception still propagates to the caller.
     */
    @Override
    public final RecordBuilder mergeFrom(final CodedInputStream codeIn,
                                         final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        Record parsed = null;

        try {
            // Parses without the required-field check, which matches isInitialized always
            // returning true.
            parsed = (Record) Record.parser.parsePartialFrom(codeIn, extReg);
        } catch (final InvalidProtocolBufferException ex) {
            // The unfinished message may be null; the finally block then merges nothing.
            parsed = (Record) ex.getUnfinishedMessage();

            throw ex;
        } finally {
            // Runs on success and on failure, so the fields read before an error still reach this
            // builder.
            if (parsed != null)
                mergeRecord(parsed);
        }

        return this;
    }
}
