/*
 * Accumulates Request2 fields plus extensions and turns them into a Request2 through buildRequest,
 * which copies every field and repacks builder bits into the message's presenceBits. Merging goes
 * field by field: scalars overwrite when the source has them, nested messages merge into a set
 * non-default value, and lists are appended copy-on-write. build rejects an uninitialized result
 * while buildPartial and clone do not check, and the stream mergeFrom parses a whole Request2
 * before merging it.
 */
package app.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Request2. Builder bits: mode 0x1, level 0x2, flags 0x4, primary 0x8, timeout 0x10,
 * secondary 0x40, retries 0x80, limits 0x200. Bits 0x20 and 0x100 mark items and entries as
 * private ArrayLists this builder may append to, so the fields after them sit higher here than in
 * Request2.
 */
public final class RequestBuilder2 extends GeneratedMessageLite.ExtendableBuilder implements MessageOrBuilder {
  private int bitField;
  /**
   * mode and level read 6 while their bits are clear, and clear restores that.
   */
  private int mode = 6;
  private int level = 6;
  private int flags;
  private Entry primary = Entry.getDefaultInstance();
  private int timeout;
  /**
   * Holds Page elements, as isInitialized casts them; starts as the shared immutable empty list.
   */
  private List items = Collections.emptyList();
  private Entry secondary = Entry.getDefaultInstance();
  private int retries;
  private List entries = Collections.emptyList();
  private Limits limits = Limits.getDefaultInstance();

  RequestBuilder2() {}

  static RequestBuilder2 create() {
    return new RequestBuilder2();
  }

  public final RequestBuilder2 clear() {
    // Base builder state is reset first; bitField is zeroed last, dropping both presence and
    // list-ownership bits.
    super.clear();
    mode = 6;
    level = 6;
    flags = 0;
    primary = Entry.getDefaultInstance();
    timeout = 0;
    items = Collections.emptyList();
    secondary = Entry.getDefaultInstance();
    retries = 0;
    entries = Collections.emptyList();
    limits = Limits.getDefaultInstance();
    bitField = 0;
    return this;
  }

  public final RequestBuilder2 clone() {
    // Goes through buildRequest, so it works on incomplete builders and freezes this builder's
    // private lists as a side effect.
    return new RequestBuilder2().mergeRequest(buildRequest());
  }

  public final Request2 getDefaultInstanceForType() {
    return Request2.getDefaultInstance();
  }

  /**
   * Throws when flags is unset or a present nested message is incomplete.
   */
  public final Request2 build() {
    Request2 result = buildRequest();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public final Request2 buildPartial() {
    return buildRequest();
  }

  /**
   * Builder bits 0x40, 0x80 and 0x200 move down to 0x20, 0x40 and 0x80 because the list bits have
   * no message counterpart; example: bitField 0x245 (mode, flags, secondary, limits) yields
   * presenceBits 0xA5.
   */
  private Request2 buildRequest() {
    Request2 result = new Request2(this, (byte) 0);
    int from = bitField;
    int to = 0;
    if ((from & 0x00000001) == 0x00000001) to |= 0x00000001;
    result.mode = mode;
    if ((from & 0x00000002) == 0x00000002) to |= 0x00000002;
    result.level = level;
    if ((from & 0x00000004) == 0x00000004) to |= 0x00000004;
    result.flags = flags;
    if ((from & 0x00000008) == 0x00000008) to |= 0x00000008;
    result.primary = primary;
    if ((from & 0x00000010) == 0x00000010) to |= 0x00000010;
    result.timeout = timeout;
    // The built message shares the frozen lists; a later append here copies them first.
    if ((bitField & 0x00000020) == 0x00000020) {
      items = Collections.unmodifiableList(items);
      bitField &= ~0x00000020;
    }
    result.items = items;
    if ((from & 0x00000040) == 0x00000040) to |= 0x00000020;
    result.secondary = secondary;
    if ((from & 0x00000080) == 0x00000080) to |= 0x00000040;
    result.retries = retries;
    if ((bitField & 0x00000100) == 0x00000100) {
      entries = Collections.unmodifiableList(entries);
      bitField &= ~0x00000100;
    }
    result.entries = entries;
    if ((from & 0x00000200) == 0x00000200) to |= 0x00000080;
    result.limits = limits;
    // Set after every field copy; the builder's list-ownership bits never reach it.
    result.presenceBits = to;
    return result;
  }

  public final boolean isInitialized() {
    // Same rules as Request2.isInitialized, with builder bit positions.
    if ((bitField & 0x00000004) != 0x00000004) return false;
    if ((bitField & 0x00000008) == 0x00000008 && !primary.isInitialized()) return false;
    for (int i = 0; i < items.size(); i++) {
      if (!((Page) items.get(i)).isInitialized()) return false;
    }
    if ((bitField & 0x00000040) == 0x00000040 && !secondary.isInitialized()) return false;
    for (int i = 0; i < entries.size(); i++) {
      if (!((ListEntry) entries.get(i)).isInitialized()) return false;
    }
    if ((bitField & 0x00000200) == 0x00000200 && !limits.isInitialized()) return false;
    // Extensions are checked only after every declared field passes.
    return extensionsAreInitialized();
  }

  public final RequestBuilder2 mergeFrom(GeneratedMessageLite other) {
    return mergeRequest((Request2) other);
  }

  /**
   * Fields read before a parse error are merged before the exception propagates.
   */
  public final RequestBuilder2 mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    Request2 parsedMessage = null;
    try {
      parsedMessage = (Request2) Request2.parser.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Request2) e.getUnfinishedMessage();
      throw e;
    } finally {
      // parsedMessage stays null when parsing ends in an exception other than
      // InvalidProtocolBufferException, or when no unfinished message was attached; nothing is
      // merged then.
      if (parsedMessage != null) {
        mergeRequest(parsedMessage);
      }
    }
    return this;
  }

  public final RequestBuilder2 mergeRequest(Request2 other) {
    // Identity check: merging the shared default does nothing, not even the extension merge.
    if (other == Request2.getDefaultInstance()) {
      return this;
    }
    // A source without mode leaves this builder's mode alone, so a merge does not reset it to 6.
    if (other.hasMode()) {
      mode = other.getMode();
      bitField |= 0x00000001;
    }
    if (other.hasLevel()) {
      level = other.getLevel();
      bitField |= 0x00000002;
    }
    if (other.hasFlags()) {
      flags = other.getFlags();
      bitField |= 0x00000004;
    }
    if (other.hasPrimary()) {
      // A set, non-default primary is merged field by field; otherwise the incoming one is taken.
      primary = (bitField & 0x00000008) == 0x00000008 && primary != Entry.getDefaultInstance()
          ? Entry.newBuilder(primary).mergeEntry(other.getPrimary()).buildEntry()
          : other.getPrimary();
      bitField |= 0x00000008;
    }
    if (other.hasTimeout()) {
      timeout = other.getTimeout();
      bitField |= 0x00000010;
    }
    // Copy-on-write: an empty list here just adopts the source list and drops ownership; a
    // non-empty one is copied into a private ArrayList once, then appended. Example: merging [a]
    // into [] shares the source's list; merging [b] next copies to [a] and appends, giving [a, b].
    if (!other.items.isEmpty()) {
      if (items.isEmpty()) {
        items = other.items;
        bitField &= ~0x00000020;
      } else {
        if ((bitField & 0x00000020) != 0x00000020) {
          items = new ArrayList(items);
          bitField |= 0x00000020;
        }
        items.addAll(other.items);
      }
    }
    if (other.hasSecondary()) {
      // Same rule as primary: merge into a set, non-default secondary, otherwise take the incoming
      // one.
      secondary = (bitField & 0x00000040) == 0x00000040 && secondary != Entry.getDefaultInstance()
          ? Entry.newBuilder(secondary).mergeEntry(other.getSecondary()).buildEntry()
          : other.getSecondary();
      bitField |= 0x00000040;
    }
    if (other.hasRetries()) {
      retries = other.getRetries();
      bitField |= 0x00000080;
    }
    // Same copy-on-write rule as items, using ownership bit 0x100.
    if (!other.entries.isEmpty()) {
      if (entries.isEmpty()) {
        entries = other.entries;
        bitField &= ~0x00000100;
      } else {
        if ((bitField & 0x00000100) != 0x00000100) {
          entries = new ArrayList(entries);
          bitField |= 0x00000100;
        }
        entries.addAll(other.entries);
      }
    }
    if (other.hasLimits()) {
      // Limits.newBuilder and mergeLimits ignore their arguments, so when this branch merges, the
      // result is a new empty Limits built from a fresh builder.
      limits = (bitField & 0x00000200) == 0x00000200 && limits != Limits.getDefaultInstance()
          ? Limits.newBuilder(limits).mergeLimits(other.getLimits()).buildLimits()
          : other.getLimits();
      bitField |= 0x00000200;
    }
    // Extensions from other are merged after every declared field.
    mergeExtensionFields(other);
    return this;
  }
}
