/*
 * Accumulates field values for a Settings2 and produces it through buildSettings, with the
 * required-field check in build or without it in buildPartial. Values arrive through
 * mergeSettings, where both mergeFrom variants and mergeFromStream end up, and stream input is
 * first parsed by Settings2.PARSER. The builder keeps its own presence bits, moved up one place
 * after 0x10 because bit 0x20 marks a privately owned rules_ list, and buildSettings maps them
 * back. rules_ may be shared with a built or merged message, so it is copied before any append.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SettingsBuilder extends GeneratedMessageLite.ExtendableBuilder
        implements SettingsOrBuilder {
  SettingsBuilder() {}

  static SettingsBuilder create() {
    return new SettingsBuilder();
  }

  /**
   * Restores each field to the value Settings2.initFields uses and clears its bit, including the
   * rules ownership bit, so a reused builder starts blank.
   */
  private void resetFields() {
    super.clear();
    revision_ = 518;
    bitField &= ~1;
    limit_ = 2054;
    bitField &= ~2;
    offset_ = 0;
    bitField &= ~4;
    window_ = Entry.getDefaultInstance();
    bitField &= ~8;
    priority_ = 0;
    bitField &= ~16;
    rules_ = Collections.emptyList();
    bitField &= ~32;
    fallback_ = Entry.getDefaultInstance();
    bitField &= ~64;
    retries_ = 0;
    bitField &= ~128;
    metadata_ = Entry2.getDefaultInstance();
    bitField &= ~256;
    depth_ = 0;
    bitField &= ~512;
    timeout_ = 0;
    bitField &= ~1024;
  }

  public final SettingsBuilder clear() {
    resetFields();
    return this;
  }

  public final SettingsBuilder clone() {
    // Copies through an unchecked build, so cloning works even while offset is unset; afterwards
    // both builders share a frozen rules list and copy it before appending.
    return new SettingsBuilder().mergeSettings(buildSettings());
  }

  public final Settings2 getDefaultInstanceForType() {
    return Settings2.getDefaultInstance();
  }

  public final Settings2 build() {
    Settings2 result = buildSettings();
    if (!result.isInitialized()) {
      // Thrown when offset is missing or a present nested message or extension is incomplete.
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public final Settings2 buildPartial() {
    return buildSettings();
  }

  /**
   * Copies every value whether set or not; only the bits decide has...(). From 0x40 upward each
   * builder bit moves down one place, e.g. builder 0x400 (timeout) becomes message 0x200 and 0x40
   * (fallback) becomes 0x20.
   */
  private Settings2 buildSettings() {
    Settings2 result = new Settings2(this);
    int from_bitField = bitField;
    int to_bitField = 0;
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    result.revision_ = revision_;
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.limit_ = limit_;
    if (((from_bitField & 0x00000004) == 0x00000004)) {
      to_bitField |= 0x00000004;
    }
    result.offset_ = offset_;
    if (((from_bitField & 0x00000008) == 0x00000008)) {
      to_bitField |= 0x00000008;
    }
    result.window_ = window_;
    if (((from_bitField & 0x00000010) == 0x00000010)) {
      to_bitField |= 0x00000010;
    }
    result.priority_ = priority_;
    // the builder's bit 0x20 only marks rules_ as a private mutable copy
    if (((bitField & 0x00000020) == 0x00000020)) {
      // Freezing before sharing keeps later builder edits out of the built message; clearing the
      // bit makes mergeSettings copy before its next append.
      rules_ = Collections.unmodifiableList(rules_);
      bitField = (bitField & ~0x00000020);
    }
    result.rules_ = rules_;
    if (((from_bitField & 0x00000040) == 0x00000040)) {
      to_bitField |= 0x00000020;
    }
    result.fallback_ = fallback_;
    if (((from_bitField & 0x00000080) == 0x00000080)) {
      to_bitField |= 0x00000040;
    }
    result.retries_ = retries_;
    if (((from_bitField & 0x00000100) == 0x00000100)) {
      to_bitField |= 0x00000080;
    }
    result.metadata_ = metadata_;
    if (((from_bitField & 0x00000200) == 0x00000200)) {
      to_bitField |= 0x00000100;
    }
    result.depth_ = depth_;
    if (((from_bitField & 0x00000400) == 0x00000400)) {
      to_bitField |= 0x00000200;
    }
    result.timeout_ = timeout_;
    result.bitField = to_bitField;
    return result;
  }

  /**
   * Same rules as Settings2.isInitialized, read in the builder's layout (offset 0x4, window 0x8,
   * fallback 0x40, metadata 0x100) and recomputed on each call because the builder can still
   * change.
   */
  public final boolean isInitialized() {
    if (!((bitField & 0x00000004) == 0x00000004)) {
      return false;
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      if (!window_.isInitialized()) {
        return false;
      }
    }
    for (int i = 0; i < rules_.size(); i++) {
      if (!((Page)rules_.get(i)).isInitialized()) {
        return false;
      }
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      if (!fallback_.isInitialized()) {
        return false;
      }
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      if (!metadata_.isInitialized()) {
        return false;
      }
    }
    if (!extensionsAreInitialized()) {
      return false;
    }
    return true;
  }

  public final SettingsBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return mergeFromStream(input, extensionRegistry);
  }

  public final SettingsBuilder mergeFrom(GeneratedMessageLite other) {
    // Any message type other than Settings2 fails this cast with ClassCastException.
    return mergeSettings((Settings2) other);
  }

  private int bitField;

  /**
   * Initial values match Settings2's defaults, so an untouched builder builds a message with the
   * default instance's values.
   */
  private int revision_ = 518;

  private int limit_ = 2054;

  private int offset_ ;

  private Entry window_ = Entry.getDefaultInstance();

  private int priority_ ;

  private List rules_ = Collections.emptyList();

  private Entry fallback_ = Entry.getDefaultInstance();

  private int retries_ ;

  private Entry2 metadata_ = Entry2.getDefaultInstance();

  private int depth_ ;

  private int timeout_ ;

  /**
   * On a parse failure the finally block still merges the partial message carried by the exception
   * before it is rethrown, so fields read before the error stay in the builder; a null partial
   * merges nothing.
   */
  private SettingsBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                Settings2 parsedMessage = null;
                try {
                        parsedMessage = (Settings2) Settings2.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Settings2) e.getUnfinishedMessage();
                        throw e;
                } finally {
                        if (parsedMessage != null) {
                                mergeSettings(parsedMessage);
                        }
                }
                return this;
        }

  /**
   * Present scalar fields in other overwrite ours, nested messages present on both sides are
   * merged field by field, and rules entries are appended; the default instance is skipped by
   * identity.
   */
  public final SettingsBuilder mergeSettings(Settings2 other) {
                if (other == getDefaultInstanceForType()) {
                        return this;
                }
                if (other.hasRevision()) {
                        revision_ = other.getRevision();
                        bitField |= 1;
                }
                if (other.hasLimit()) {
                        limit_ = other.getLimit();
                        bitField |= 2;
                }
                if (other.hasOffset()) {
                        offset_ = other.getOffset();
                        bitField |= 4;
                }
                if (other.hasWindow()) {
                        // Merge only when a non-default window is already present; otherwise take
                        // other's as is.
                        if (((bitField & 0x00000008) == 0x00000008)
                        && window_ != Entry.getDefaultInstance()) {
                                window_ = Entry.newBuilder(window_).mergeEntry(other.getWindow()).buildEntry();
                        } else {
                                window_ = other.getWindow();
                        }
                        bitField |= 0x00000008;
                }
                if (other.hasPriority()) {
                        priority_ = other.getPriority();
                        bitField |= 0x00000010;
                }
                // If ours is empty we share other's list and clear the ownership bit; otherwise a
                // list we do not own is copied before addAll, so other never sees our entries.
                // E.g. merging messages with 2 then 3 rules shares the first list, then copies it
                // and ends with 5.
                if (!other.rules_.isEmpty()) {
                        if (rules_.isEmpty()) {
                                rules_ = other.rules_;
                                bitField = (bitField & ~0x00000020);
                        } else {
                                if (!((bitField & 0x00000020) == 0x00000020)) {
                                        rules_ = new ArrayList(rules_);
                                        bitField |= 0x00000020;
                                }
                                rules_.addAll(other.rules_);
                        }
                }
                if (other.hasFallback()) {
                        if (((bitField & 0x00000040) == 0x00000040) && fallback_ != Entry.getDefaultInstance()) {
                                fallback_ = Entry.newBuilder(fallback_).mergeEntry(other.getFallback()).buildEntry();
                        } else {
                                fallback_ = other.getFallback();
                        }
                        bitField |= 0x00000040;
                }
                if (other.hasRetries()) {
                        retries_ = other.getRetries();
                        bitField |= 0x00000080;
                }
                if (other.hasMetadata()) {
                        if (((bitField & 0x00000100) == 0x00000100)
                        && metadata_ != Entry2.getDefaultInstance()) {
                                metadata_ = Entry2.newBuilder(metadata_).mergeMetadata(other.getMetadata()).buildMetadata();
                        } else {
                                metadata_ = other.getMetadata();
                        }
                        bitField |= 0x00000100;
                }
                if (other.hasDepth()) {
                        depth_ = other.getDepth();
                        bitField |= 0x00000200;
                }
                if (other.hasTimeout()) {
                        timeout_ = other.getTimeout();
                        bitField |= 0x00000400;
                }
		// Extensions are merged after the regular fields.
		mergeExtensionFields(other);
                return this;
        } 
}
