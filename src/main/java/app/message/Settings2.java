/*
 * Holds an immutable protocol-buffer message with ten singular int32 or message fields and one
 * repeated message field, read from the wire by the stream constructor and written back by
 * writeTo. Whether a singular field is present is a bit in bitField, set while parsing or copied
 * in by the builder, and the has methods, isInitialized, getSerializedSize and writeTo all test
 * those bits. isInitialized and getSerializedSize cache their first result and assume the fields
 * no longer change afterwards. Extension fields are carried by the superclass.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Settings2 extends GeneratedMessageLite.ExtendableMessage
        implements SettingsOrBuilder {
  Settings2(GeneratedMessageLite.ExtendableBuilder builder) {
    super(builder);
  }
  private Settings2() {}

  /**
   * Shared message with every field at its default; the builder compares against it by identity to
   * skip merging it.
   */
  private static final Settings2 DEFAULT_INSTANCE;
  
  public static Settings2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final Settings2 getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public final Parser getParserForType() {
    return PARSER;
  }

  /**
   * Sets the values getters return while a field is absent, e.g. getLimit() gives 2054 even when
   * hasLimit() is false; bitField stays 0, so nothing counts as present.
   */
  private void initFields() {
    revision_ = 518;
    limit_ = 2054;
    offset_ = 0;
    window_ = Entry.getDefaultInstance();
    priority_ = 0;
    // Shared immutable empty list; parsing swaps in a fresh ArrayList only when the first rules
    // entry arrives.
    rules_ = java.util.Collections.emptyList();
    fallback_ = Entry.getDefaultInstance();
    retries_ = 0;
    metadata_ = Entry2.getDefaultInstance();
    depth_ = 0;
    timeout_ = 0;
  }
  /**
   * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  
  /**
   * Presence bits: 0x1 revision, 0x2 limit, 0x4 offset, 0x8 window, 0x10 priority, 0x20 fallback,
   * 0x40 retries, 0x80 metadata, 0x100 depth, 0x200 timeout; the builder numbers its bits
   * differently.
   */
  int bitField;
  int revision_;
  public final boolean hasRevision() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  public final int getRevision() {
    return revision_;
  }

  int limit_;
  public final boolean hasLimit() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  public final int getLimit() {
    return limit_;
  }

  int offset_;
  public final boolean hasOffset() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  public final int getOffset() {
    return offset_;
  }

  Entry window_;
  public final boolean hasWindow() {
    return ((bitField & 0x00000008) == 0x00000008);
  }
  public final Entry getWindow() {
    return window_;
  }

  int priority_;
  public final boolean hasPriority() {
    return ((bitField & 0x00000010) == 0x00000010);
  }
  public final int getPriority() {
    return priority_;
  }

  /**
   * Holds Page messages; it has no presence bit, so an empty list means no entries.
   */
  List rules_;

  Entry fallback_;
  public final boolean hasFallback() {
    return ((bitField & 0x00000020) == 0x00000020);
  }
  public final Entry getFallback() {
    return fallback_;
  }

  int retries_;
  public final boolean hasRetries() {
    return ((bitField & 0x00000040) == 0x00000040);
  }
  public final int getRetries() {
    return retries_;
  }

  Entry2 metadata_;
  public final boolean hasMetadata() {
    return ((bitField & 0x00000080) == 0x00000080);
  }
  public final Entry2 getMetadata() {
    return metadata_;
  }

  int depth_;
  public final boolean hasDepth() {
    return ((bitField & 0x00000100) == 0x00000100);
  }
  public final int getDepth() {
    return depth_;
  }

  int timeout_;
  public final boolean hasTimeout() {
    return ((bitField & 0x00000200) == 0x00000200);
  }
  public final int getTimeout() {
    return timeout_;
  }

  /**
   * Only a missing offset fails by itself; window, fallback and metadata are checked recursively
   * only when present, every rules entry is checked, then extensions, and the first failure or
   * final success is cached.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    if (!hasOffset()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (hasWindow()) {
      if (!getWindow().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < rules_.size(); i++) {
      if (!((Page) rules_.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasFallback()) {
      if (!getFallback().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasMetadata()) {
      if (!getMetadata().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (!extensionsAreInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Present fields go out in ascending field number, 1 limit through 11 revision, which differs
   * from the bit order, and each rules entry becomes its own field-4 record.
   */
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills the size caches first, since writeMessage prefixes each nested message with the length
    // it takes from that message's getSerializedSize.
    getSerializedSize();
    GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter =
      newExtensionWriter();
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.writeInt32(1, limit_);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.writeInt32(2, offset_);
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      output.writeMessage(3, window_);
    }
    for (int i = 0; i < rules_.size(); i++) {
      output.writeMessage(4, ((MessageLite)rules_.get(i)));
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      output.writeMessage(5, fallback_);
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      output.writeMessage(6, metadata_);
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      output.writeInt32(7, depth_);
    }
    if (((bitField & 0x00000200) == 0x00000200)) {
      output.writeInt32(8, timeout_);
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      output.writeInt32(9, priority_);
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      output.writeInt32(10, retries_);
    }
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.writeInt32(11, revision_);
    }
    // Extension fields numbered below 200 follow the regular fields.
    extensionWriter.writeUntil(200, output);
  }

  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each term counts tag plus value bytes, e.g. limit 2054 at field 1 takes 1 tag byte and 2
    // varint bytes, 3 in total.
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(1, limit_);
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt32Size(2, offset_);
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeMessageSize(3, window_);
    }
    for (int i = 0; i < rules_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(4, ((MessageLite)rules_.get(i)));
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeMessageSize(5, fallback_);
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeMessageSize(6, metadata_);
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeInt32Size(7, depth_);
    }
    if (((bitField & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeInt32Size(8, timeout_);
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt32Size(9, priority_);
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeInt32Size(10, retries_);
    }
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(11, revision_);
    }
    // Extension bytes are included so the cached total matches what writeTo emits.
    size += extensionsSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  protected final Object writeReplace()
                      throws ObjectStreamException {
    return super.writeReplace();
  }

  public final MessageLite.Builder newBuilderForType() { return SettingsBuilder.create(); }
  /**
   * mergeSettings skips the default instance, so toBuilder on it yields a builder holding only
   * defaults.
   */
  public final MessageLite.Builder toBuilder() { return SettingsBuilder.create().mergeSettings(this); }

  static {
    // The private constructor assigns nothing, so the defaults are applied here.
    DEFAULT_INSTANCE = new Settings2();
    DEFAULT_INSTANCE.initFields();
  }
  
  public static Parser PARSER = new SettingsParser();

  /**
   * Reads tags until tag 0 marks end of input; each tag is field number shifted left 3 bits OR
   * wire type, e.g. 26 = 3<<3 | 2 is field 3 (window) length-delimited, and 88 = 11<<3 | 0 is
   * field 11 (revision) as a varint.
   */
  Settings2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) 
    throws InvalidProtocolBufferException {
    initFields();

    // Tracks only whether rules_ got its own ArrayList during this parse.
    int mutableBitField = 0;
    boolean done = false;
    try {
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
        done = true;
        break;
      default:
      // Unrecognized tags go to the superclass; a false result ends the loop early.
      if (!parseUnknownField(input, extensionRegistry, tag)) {
        done = true;
      }
      break;
        case 8: {
          bitField |= 0x00000002;
          limit_ = input.readInt32();
          break;
        } case 16: {
          bitField |= 0x00000004;
          offset_ = input.readInt32();
          break;
        } case 26: {
          EntryBuilder subBuilder = null;
          // A repeated occurrence of field 3 is merged into the window already read rather than
          // replacing it, so later values win field by field.
          if (((bitField & 0x00000008) == 0x00000008)) {
            subBuilder = Entry.newBuilder(window_);
          }
          window_ = (Entry) input.readMessage(Entry.parser, extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeEntry(window_);
            window_ = subBuilder.buildEntry();
          }
          bitField |= 0x00000008;
          break;
        } case 34: {
          // The first entry replaces the shared empty list with a private ArrayList; later entries
          // append in input order.
          if (!((mutableBitField & 0x00000020) == 0x00000020)) {
            rules_ = new ArrayList();
            mutableBitField |= 0x00000020;
          }
          rules_.add(input.readMessage(Page.parser, extensionRegistry));
          break;
        } case 42: {
          // Same merge-on-repeat handling as window, for field 5.
          EntryBuilder subBuilder = null;
          if (((bitField & 0x00000020) == 0x00000020)) {
            subBuilder = Entry.newBuilder(fallback_);
          }
          fallback_ = (Entry) input.readMessage(Entry.parser, extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeEntry(fallback_);
            fallback_ = subBuilder.buildEntry();
          }
          bitField |= 0x00000020;
          break;
        } case 50: {
          // Same merge-on-repeat handling, for field 6.
          MetadataBuilder subBuilder = null;
          if (((bitField & 0x00000080) == 0x00000080)) {
            subBuilder = Entry2.newBuilder(metadata_);
          }
          metadata_ = (Entry2) input.readMessage(Entry2.PARSER, extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeMetadata(metadata_);
            metadata_ = subBuilder.buildMetadata();
          }
          bitField |= 0x00000080;
          break;
        } case 56: {
          bitField |= 0x00000100;
          depth_ = input.readInt32();
          break;
        } case 64: {
          bitField |= 0x00000200;
          timeout_ = input.readInt32();
          break;
        } case 72: {
          bitField |= 0x00000010;
          priority_ = input.readInt32();
          break;
        } case 80: {
          bitField |= 0x00000040;
          retries_ = input.readInt32();
          break;
        } case 88: {
          bitField |= 0x00000001;
          revision_ = input.readInt32();
          break;
        }
        }
      }
    }
    catch (InvalidProtocolBufferException e) {
      // The partly parsed message travels on the exception so mergeFromStream can still merge what
      // was read.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike: a list built here is frozen, while the shared empty
      // list needs no wrapping.
      if (((mutableBitField & 0x00000020) == 0x00000020)) {
        rules_ = Collections.unmodifiableList(rules_);
      }
      makeExtensionsImmutable();
    }
  }
}
