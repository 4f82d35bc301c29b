/*
 * Holds the number field and the entries list of a Record and turns them into Record objects.
 * Input arrives through mergeRecord, which is called directly, by mergeFrom with a message, or
 * after parsing a stream; buildRecord hands the current state to a new Record. The shared bitField
 * marks two things: bit 0x1 means number was set, and bit 0x2 means entries is a private list this
 * builder may append to.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder
    extends
    GeneratedMessageLite.Builder
    implements
    ProtoMessage
{
    RecordBuilder() {
    }
    
    
    // one bit per field, set once that field has been assigned
    private int bitField;
    private int number;
    /**
     * While bit 0x2 is clear, this list may be shared with a built Record or a merged message, so
     * it is copied into an ArrayList before anything is appended.
     */
    private List<Item2> entries = Collections.emptyList();

    static RecordBuilder create() {
        return new RecordBuilder();
    }
        
    @java.lang.Override
    public final RecordBuilder clear() {
        super.clear();
        number = 0;
        bitField = (bitField & ~0x00000001);
        entries = Collections.emptyList();
        bitField = (bitField & ~0x00000002);
        return this;
    }

    @java.lang.Override
    public final RecordBuilder clone() {
        // The new builder takes the entries list with bit 0x2 clear, so a later append on either
        // builder copies it first.
        return create().mergeRecord(buildRecord());
    }

    public final Record buildRecord() {
        Record result = new Record(this);
        // Only the presence bit of number reaches the Record; bit 0x2 describes this builder's own
        // list.
        int toBitField = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            toBitField = 0x00000001;
        }
        result.number = number;
        // Wrapping the list and clearing bit 0x2 lets the Record keep it without a copy, and the
        // next merge here copies it again.
        if ((bitField & 0x00000002) == 0x00000002) {
            entries = Collections.unmodifiableList(entries);
            bitField = (bitField & ~0x00000002);
        }
        result.entries = entries;
        result.bitField = toBitField;
        return result;
    }

    public final RecordBuilder mergeRecord(Record other) {
        if (other == Record.getDefaultInstance()) {
            return this;
        }
        if (other.hasNumber()) {
            bitField |= 0x00000001;
            number = other.getNumber();
        }
        if (!other.entries.isEmpty()) {
            // Example: merging [a, b] into an empty builder shares that list with the bit clear.
            // Merging [c] next copies [a, b], sets the bit and appends, giving [a, b, c].
            if (entries.isEmpty()) {
                entries = other.entries;
                bitField = (bitField & ~0x00000002);
            } else {
                if ((bitField & 0x00000002) != 0x00000002) {
                    entries = new ArrayList<>(entries);
                    bitField |= 0x00000002;
                }
                entries.addAll(other.entries);
            }
        }
        return this;
    }

    @java.lang.Override
    public final Record build() {
        Record result = buildRecord();
        // Throws when the built Record reports itself uninitialized; buildPartial skips this
        // check.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @java.lang.Override
    public final Record buildPartial() {
        return buildRecord();
    }

    @java.lang.Override
    public final Record
            getDefaultInstanceForType() {
        return Record.getDefaultInstance();
    }

    @java.lang.Override
    public final boolean isInitialized() {
        // the number field must be set
        if ((bitField & 0x00000001) != 0x00000001) {
            
            return false;
        }
        for (int i = 0; i < entries.size(); i++)  {
            if (!entries.get(i).isInitialized()) {
                
                return false;
            }
        }
        return true;
    }

    @java.lang.Override
    public final RecordBuilder 
            mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
        Record parsedMessage = null;
        try {
            // If parsing fails partway, the finally block still merges the fields read so far
            // before the exception propagates; the null check covers a failure with no unfinished
            // message.
            parsedMessage = (Record) Record.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Record) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeRecord(parsedMessage);
            }
        }
        return this;
    }

    @java.lang.Override
    public final RecordBuilder mergeFrom(GeneratedMessageLite message) {
        return mergeRecord((Record) message);
    }
    
}
