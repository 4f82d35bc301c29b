/*
 * Mutable builder for Entry messages: values accumulate through setEnabled, mergeEntry or parsing,
 * then buildEntry copies them into a new Entry. One int, bitField, records which optional fields
 * were set and whether the items list is a private mutable copy. Parsing goes through Entry.parser
 * and merges the result, even a partial one, back into this builder. The many clear and clone
 * variants all funnel into resetFields and copy, and build adds an initialization check on top of
 * buildEntry.
 */
package app.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryBuilder extends GeneratedMessageLite.ExtendableBuilder implements ExtendableOrBuilder {
   /**
    * Bit 1 means items is this builder's own ArrayList; bits 2 through 512 mark enabled, count,
    * header, position, length, flags, kind, trailer and total as set, in that order.
    */
   private int bitField;
   /**
    * Starts as a shared empty list; it may also alias another message's list until a write forces
    * a copy.
    */
   private List items = Collections.<Child>emptyList();
   private boolean enabled;
   private int count;
   private Entry header;
   private int position;
   private int length;
   private int flags;
   private int kind;
   private Entry trailer;
   private int total;

   EntryBuilder() {
      this.header = app.message.Entry.getDefaultInstance();
      this.trailer = app.message.Entry.getDefaultInstance();
   }

   /**
    * The finally block merges whatever was parsed before rethrowing, so on a malformed stream the
    * builder still holds the fields read up to the error.
    */
   private EntryBuilder parseEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      Entry parsedMessage = null;

      try {
         parsedMessage = (Entry)Entry.parser.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         parsedMessage = (Entry)e.getUnfinishedMessage();
         throw e;
      } finally {
         if(parsedMessage != null) {
            this.mergeEntry(parsedMessage);
         }

      }

      return this;
   }

   static EntryBuilder create() {
      return new EntryBuilder();
   }

   /**
    * Each value returns to its default and its presence bit is cleared; -2, -3, -5 and so on are
    * masks with only bit 1, 2, 4 and so on off, e.g. -9 clears bit 8 (header).
    */
   private EntryBuilder resetFields() {
      super.clear();
      this.items = Collections.<Child>emptyList();
      this.bitField &= -2;
      this.enabled = false;
      this.bitField &= -3;
      this.count = 0;
      this.bitField &= -5;
      this.header = app.message.Entry.getDefaultInstance();
      this.bitField &= -9;
      this.position = 0;
      this.bitField &= -17;
      this.length = 0;
      this.bitField &= -33;
      this.flags = 0;
      this.bitField &= -65;
      this.kind = 0;
      this.bitField &= -129;
      this.trailer = app.message.Entry.getDefaultInstance();
      this.bitField &= -257;
      this.total = 0;
      this.bitField &= -513;
      return this;
   }

   /**
    * Round-trips through buildEntry, so the clone shares the built message's frozen list rather
    * than this builder's mutable one, until either side appends.
    */
   private EntryBuilder copy() {
      return (new EntryBuilder()).mergeEntry(this.buildEntry());
   }

   /**
    * Throws the runtime's uninitialized-message exception if required parts are missing;
    * buildEntry alone skips this check.
    */
   public final Entry buildChecked() {
      Entry result = this.buildEntry();
      if(!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   public final EntryBuilder mergeEntry(Entry other) {
      // Merging the default instance is a no-op, checked by identity.
      if(other == app.message.Entry.getDefaultInstance()) {
         return this;
      } else {
         if(!other.items.isEmpty()) {
            // When this list is empty the other list is shared and bit 1 cleared, so a later merge
            // copies before appending instead of mutating the other message.
            if(this.items.isEmpty()) {
               this.items = other.items;
               this.bitField &= -2;
            } else {
               // Copy once into an owned ArrayList, then bit 1 lets later merges append in place.
               if((this.bitField & 1) != 1) {
                  this.items = new ArrayList(this.items);
                  this.bitField |= 1;
               }

               this.items.addAll(other.items);
            }
         }

         if(other.hasEnabled()) {
            this.setEnabled(other.getEnabled());
         }

         if(other.hasCount()) {
            this.bitField |= 4;
            this.count = other.getCount();
         }

         if(other.hasHeader()) {
            Entry newHeader = other.getHeader();
            // Header merges field by field only if it was already set to a non-default Entry;
            // otherwise the incoming header replaces it outright.
            this.header = (this.bitField & 8) == 8 && this.header != app.message.Entry.getDefaultInstance()?app.message.Entry.newBuilder(this.header).mergeEntry(newHeader).buildEntry():newHeader;
            this.bitField |= 8;
         }

         if(other.hasPosition()) {
            this.bitField |= 16;
            this.position = other.getPosition();
         }

         if(other.hasLength()) {
            this.bitField |= 32;
            this.length = other.getLength();
         }

         if(other.hasFlags()) {
            this.bitField |= 64;
            this.flags = other.getFlags();
         }

         if(other.hasKind()) {
            this.bitField |= 128;
            this.kind = other.getKind();
         }

         if(other.hasTrailer()) {
            Entry newTrailer = other.getTrailer();
            this.trailer = (this.bitField & 256) == 256 && this.trailer != app.message.Entry.getDefaultInstance()?app.message.Entry.newBuilder(this.trailer).mergeEntry(newTrailer).buildEntry():newTrailer;
            this.bitField |= 256;
         }

         if(other.hasTotal()) {
            this.bitField |= 512;
            this.total = other.getTotal();
         }

         this.mergeExtensionFields(other);
         return this;
      }
   }

   public final EntryBuilder setEnabled(boolean value) {
      this.bitField |= 2;
      this.enabled = value;
      return this;
   }

   public final Entry buildEntry() {
      // Builder bits are shifted down one place in the message, because bit 1 here tracks list
      // ownership rather than a field: e.g. builder bit 4 (count) becomes message bit 2, and 512
      // (total) becomes 256.
      int from_bitField = this.bitField;
      int to_bitField = 0;
      Entry result = new Entry(this, (byte)0);
      if((from_bitField & 1) == 1) {
         // Freeze the owned list before handing it to the message and clear bit 1, so the next
         // merge copies it rather than changing the built Entry.
         this.items = Collections.unmodifiableList(this.items);
         this.bitField &= -2;
      }

      result.items = this.items;
      if((from_bitField & 2) == 2) {
         to_bitField = 0 | 1;
      }

      result.enabled = this.enabled;
      if((from_bitField & 4) == 4) {
         to_bitField |= 2;
      }

      result.count = this.count;
      if((from_bitField & 8) == 8) {
         to_bitField |= 4;
      }

      result.header = this.header;
      if((from_bitField & 16) == 16) {
         to_bitField |= 8;
      }

      result.position = this.position;
      if((from_bitField & 32) == 32) {
         to_bitField |= 16;
      }

      result.length = this.length;
      if((from_bitField & 64) == 64) {
         to_bitField |= 32;
      }

      result.flags = this.flags;
      if((from_bitField & 128) == 128) {
         to_bitField |= 64;
      }

      result.kind = this.kind;
      if((from_bitField & 256) == 256) {
         to_bitField |= 128;
      }

      result.trailer = this.trailer;
      if((from_bitField & 512) == 512) {
         to_bitField |= 256;
      }

      result.total = this.total;
      result.bitField = to_bitField;
      return result;
   }

   @Override
   public final MessageLite build() {
      Entry result = this.buildChecked();
      return result;
   }

   @Override
   public final MessageLite buildPartial() {
      Entry result = this.buildEntry();
      return result;
   }

   public final GeneratedMessageLite.Builder clear_3() {
      EntryBuilder result = this.resetFields();
      return result;
   }

   public final GeneratedMessageLite.ExtendableBuilder clear_2() {
      EntryBuilder result = this.resetFields();
      return result;
   }

   @Override
   public final EntryBuilder clear() {
      EntryBuilder result = this.resetFields();
      return result;
   }

   public final AbstractMessageLite.Builder clone_4() {
      EntryBuilder result = this.copy();
      return result;
   }

   public final GeneratedMessageLite.Builder clone_5() {
      EntryBuilder result = this.copy();
      return result;
   }

   public final GeneratedMessageLite.ExtendableBuilder clone_3() {
      EntryBuilder result = this.copy();
      return result;
   }

   public final MessageLite.Builder clone_2() {
      EntryBuilder result = this.copy();
      return result;
   }

   @Override
   public final EntryBuilder clone() {
      EntryBuilder result = this.copy();
      return result;
   }

   public final GeneratedMessageLite getDefaultInstanceForType_2() {
      Entry result = app.message.Entry.getDefaultInstance();
      return result;
   }

   @Override
   public final Entry getDefaultInstanceForType() {
      Entry result = app.message.Entry.getDefaultInstance();
      return result;
   }

   @Override
   public final boolean isInitialized() {
      // Every item must be initialized; header and trailer are checked only when their presence
      // bits, 8 and 256, are set, and extensions are checked last.
      for(int i = 0; i < this.items.size(); ++i) {
         if(!((Child)this.items.get(i)).isInitialized()) {
            return false;
         }
      }

      if((this.bitField & 8) != 8 || this.header.isInitialized()) {
         if((this.bitField & 256) != 256 || this.trailer.isInitialized()) {
            if(!this.extensionsAreInitialized()) {
               return false;
            } else {
               return true;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same as mergeFrom with a stream; each clone_ and clear_ variant likewise only delegates.
    */
   public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      EntryBuilder result = this.parseEntry(input, extensionRegistry);
      return result;
   }

   @Override
   public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      EntryBuilder result = this.mergeEntry((Entry)other);
      return result;
   }

   @Override
   public final EntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      EntryBuilder result = this.parseEntry(input, extensionRegistry);
      return result;
   }
}
