/*
 * Accumulates records and numbers and builds Section2 messages from them, sharing lists by
 * reference where it can instead of copying. A list may be adopted directly from a merged message.
 * bitField records which lists are private ArrayLists that this builder may change, and any other
 * list is copied before its first append. buildSection hands its lists to the new Section2 and
 * clears those bits, so later merges copy rather than alter a built message. Stream input is
 * parsed with Section2.parser and merged, including the partial message of a failed parse.
 */
package app.report.wire;

import app.message.ProtoMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionBuilder
        extends GeneratedMessageLite.Builder implements ProtoMessage {
    /**
     * Bit 0x1 covers records and bit 0x2 covers numbers; a bit is set only while that list is a
     * builder-owned ArrayList that may be appended to in place.
     */
    private int bitField;
    private List records = Collections.emptyList();
    private List numbers = Collections.emptyList();

    SectionBuilder() {
    }

    /**
     * Merge in fields the parser managed to read before failing;
     * the exception still propagates to the caller.
     */
    private SectionBuilder mergeStream(final CodedInputStream codeIn,
                                       final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        Section2 parsed = null;

        try {
            parsed = (Section2) Section2.parser
                    .parsePartialFrom(codeIn, extReg);
        } catch (final InvalidProtocolBufferException ex) {
            parsed = (Section2) ex.getUnfinishedMessage();

            throw ex;
        } finally {
            // parsed is null when the parser produced nothing, and then nothing is merged.
            if (parsed != null)
                mergeSection(parsed);
        }

        return this;
    }

    private SectionBuilder clearFields() {
        // Both lists go back to the shared empty list and lose their ownership bits, so no later
        // append touches a list held elsewhere.
        super.clear();

        records = Collections.emptyList();
        bitField &= ~0x00000001;
        numbers = Collections.emptyList();
        bitField &= ~0x00000002;

        return this;
    }

    private SectionBuilder cloneBuilder() {
        // The copy merges a freshly built Section2, so it adopts these lists by reference and
        // copies them on its first append.
        return new SectionBuilder().mergeSection(buildSection());
    }

    private Section2 buildSection() {
        final Section2 target = new Section2(this, (byte) 0);

        // An owned list is wrapped before it is handed over, and its bit is cleared so this
        // builder's next merge copies it instead of modifying the list the built message holds.
        if ((bitField & 0x00000001) == 0x00000001) {
            records = Collections.unmodifiableList(records);
            bitField &= ~0x00000001;
        }

        target.records = records;

        if ((bitField & 0x00000002) == 0x00000002) {
            numbers = Collections.unmodifiableList(numbers);
            bitField &= ~0x00000002;
        }

        target.numbers = numbers;

        return target;
    }

    public final SectionBuilder mergeSection(final Section2 from) {
        // Merging the default instance does nothing.
        if (from == Section2.getDefaultInstance())
            return this;

        if (!from.records.isEmpty()) {
            // Example: with records empty, merging [r1] adopts from's list and leaves the bit
            // clear. A second merge of [r2] copies [r1] into a new ArrayList, sets the bit and
            // appends, giving [r1, r2], while the first message's list stays unchanged.
            if (records.isEmpty()) {
                records = from.records;
                bitField &= ~0x00000001;
            } else {
                if ((bitField & 0x00000001) != 0x00000001) {
                    records = new ArrayList(records);
                    bitField |= 0x00000001;
                }

                records.addAll(from.records);
            }
        }

        // numbers follows the same adopt-or-copy rule with bit 0x2.
        if (!from.numbers.isEmpty()) {
            if (numbers.isEmpty()) {
                numbers = from.numbers;
                bitField &= ~0x00000002;
            } else {
                if ((bitField & 0x00000002) != 0x00000002) {
                    numbers = new ArrayList(numbers);
                    bitField |= 0x00000002;
                }

                numbers.addAll(from.numbers);
            }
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
        final Section2 builtValue = buildSection();

        // Section2.isInitialized always returns true, so build returns the same value buildPartial
        // would.
        if (builtValue.isInitialized())
            return builtValue;

        throw newUninitializedMessageException(builtValue);
    }

    @Override
    public final MessageLite buildPartial() {
        return buildSection();
    }

    public final GeneratedMessageLite.Builder clear_3() {
        return clearFields();
    }

    @Override
    public final SectionBuilder clear() {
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
    public final SectionBuilder clone() {
        return cloneBuilder();
    }

    public final GeneratedMessageLite getDefaultInstanceForType_2() {
        return Section2.getDefaultInstance();
    }

    @Override
    public final Section2 getDefaultInstanceForType() {
        return Section2.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public final AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream codeIn,
                                               final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        return mergeStream(codeIn, extReg);
    }

    @Override
    public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite message) {
        // The cast throws ClassCastException if message is not a Section2.
        return mergeSection((Section2) message);
    }

    @Override
    public final SectionBuilder mergeFrom(final CodedInputStream codeIn,
                                               final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        return mergeStream(codeIn, extReg);
    }

    static SectionBuilder create() {
        return new SectionBuilder();
    }
}
