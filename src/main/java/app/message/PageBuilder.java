/*
 * Mutable builder that accumulates Page fields from mergePage or from parsing a stream, then
 * buildPage copies them into a new Page through its builder constructor. bitField holds presence
 * bits 1 to 8 for id, index, active and direction, plus bits 16 and 32 that say the items and
 * codes lists are this builder's own ArrayLists. Lists may alias another message's lists until an
 * append forces a copy, and buildPage freezes them so built pages do not change afterwards. build
 * adds the required-field check; the clear and clone variants delegate to resetFields and
 * copyBuilder.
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

public final class PageBuilder extends GeneratedMessageLite.ExtendableBuilder implements ExtendableOrBuilder {
   private int bitField;
   private int id;
   private int index;
   private boolean active;
   private Direction direction;
   private List items;
   private List codes;

   /**
    * Direction starts at INV to match Page's defaults; lists start as shared empty lists.
    */
   PageBuilder() {
      this.direction = Direction.INV;
      this.items = Collections.<Entry>emptyList();
      this.codes = Collections.<Integer>emptyList();
   }

   static PageBuilder create() {
      return new PageBuilder();
   }

   /**
    * Whatever was read before a parse error is merged in the finally block, then the exception is
    * rethrown.
    */
   private PageBuilder parsePage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      Page parsedMessage = null;

      try {
         parsedMessage = (Page)Page.parser.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         parsedMessage = (Page)e.getUnfinishedMessage();
         throw e;
      } finally {
         if(parsedMessage != null) {
            this.mergePage(parsedMessage);
         }

      }

      return this;
   }

   /**
    * Negative masks clear one bit each: -2 clears 1 (id), -3 clears 2 (index), up to -33 clearing
    * 32 (codes ownership).
    */
   private PageBuilder resetFields() {
      super.clear();
      this.id = 0;
      this.bitField &= -2;
      this.index = 0;
      this.bitField &= -3;
      this.active = false;
      this.bitField &= -5;
      this.direction = Direction.INV;
      this.bitField &= -9;
      this.items = Collections.<Entry>emptyList();
      this.bitField &= -17;
      this.codes = Collections.<Integer>emptyList();
      this.bitField &= -33;
      return this;
   }

   /**
    * Building first freezes this builder's lists, so the copy and this builder share them until
    * either appends.
    */
   private PageBuilder copyBuilder() {
      return (new PageBuilder()).mergePage(this.buildPage());
   }

   private Page buildPage() {
      int from_bitField = this.bitField;
      int to_bitField = 0;
      Page result = new Page(this, (byte)0);
      // Presence bits carry over unchanged here, bit for bit, unlike EntryBuilder.
      if((from_bitField & 1) == 1) {
         to_bitField = 0 | 1;
      }

      result.id = this.id;
      if((from_bitField & 2) == 2) {
         to_bitField |= 2;
      }

      result.index = this.index;
      if((from_bitField & 4) == 4) {
         to_bitField |= 4;
      }

      result.active = this.active;
      if((from_bitField & 8) == 8) {
         to_bitField |= 8;
      }

      result.direction = this.direction;
      // Ownership bits come from the current bitField; they are cleared after wrapping so the next
      // merge copies instead of changing this Page's list.
      if((this.bitField & 16) == 16) {
         this.items = Collections.unmodifiableList(this.items);
         this.bitField &= -17;
      }

      result.items = this.items;
      if((this.bitField & 32) == 32) {
         this.codes = Collections.unmodifiableList(this.codes);
         this.bitField &= -33;
      }

      result.codes = this.codes;
      result.bitField = to_bitField;
      return result;
   }

   public final PageBuilder mergePage(Page other) {
      // The default instance is recognised by identity and adds nothing.
      if(other == Page.getDefaultInstance()) {
         return this;
      } else {
         if(other.hasId()) {
            this.bitField |= 1;
            this.id = other.getId();
         }

         if(other.hasIndex()) {
            this.bitField |= 2;
            this.index = other.getIndex();
         }

         if(other.hasActive()) {
            boolean newActive = other.isActive();
            this.bitField |= 4;
            this.active = newActive;
         }

         if(other.hasDirection()) {
            Direction newDirection = other.getDirection();
            // A set direction must be non-null; Page's parser only sets the bit for a known enum
            // value.
            if(newDirection == null) {
               throw new NullPointerException();
            }

            this.bitField |= 8;
            this.direction = newDirection;
         }

         if(!other.items.isEmpty()) {
            // An empty list takes the other's list as is, with the ownership bit off; otherwise a
            // one-time copy to ArrayList precedes addAll. E.g. merging [a] into [] shares it, then
            // merging [b] copies to [a, b].
            if(this.items.isEmpty()) {
               this.items = other.items;
               this.bitField &= -17;
            } else {
               if((this.bitField & 16) != 16) {
                  this.items = new ArrayList(this.items);
                  this.bitField |= 16;
               }

               this.items.addAll(other.items);
            }
         }

         if(!other.codes.isEmpty()) {
            if(this.codes.isEmpty()) {
               this.codes = other.codes;
               this.bitField &= -33;
            } else {
               if((this.bitField & 32) != 32) {
                  this.codes = new ArrayList(this.codes);
                  this.bitField |= 32;
               }

               this.codes.addAll(other.codes);
            }
         }

         this.mergeExtensionFields(other);
         return this;
      }
   }

   @Override
   public final MessageLite build() {
      Page result = this.buildPage();
      // Throws the runtime's uninitialized-message exception when id or index is missing or any
      // Entry is incomplete; buildPartial skips this.
      if(!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final MessageLite buildPartial() {
      Page result = this.buildPage();
      return result;
   }

   public final GeneratedMessageLite.Builder clear_3() {
      PageBuilder result = this.resetFields();
      return result;
   }

   public final GeneratedMessageLite.ExtendableBuilder clear_2() {
      PageBuilder result = this.resetFields();
      return result;
   }

   @Override
   public final PageBuilder clear() {
      PageBuilder result = this.resetFields();
      return result;
   }

   public final AbstractMessageLite.Builder clone_4() {
      PageBuilder result = this.copyBuilder();
      return result;
   }

   public final GeneratedMessageLite.Builder clone_5() {
      PageBuilder result = this.copyBuilder();
      return result;
   }

   public final GeneratedMessageLite.ExtendableBuilder clone_3() {
      PageBuilder result = this.copyBuilder();
      return result;
   }

   public final MessageLite.Builder clone_2() {
      PageBuilder result = this.copyBuilder();
      return result;
   }

   @Override
   public final PageBuilder clone() {
      PageBuilder result = this.copyBuilder();
      return result;
   }

   public final GeneratedMessageLite getDefaultInstanceForType_2() {
      Page result = Page.getDefaultInstance();
      return result;
   }

   @Override
   public final Page getDefaultInstanceForType() {
      Page result = Page.getDefaultInstance();
      return result;
   }

   @Override
   public final boolean isInitialized() {
      // Mirrors Page.isInitialized without caching: bits 1 and 2 must be set, then each Entry and
      // the extensions are checked.
      if((this.bitField & 1) != 1) {
         return false;
      } else if((this.bitField & 2) != 2) {
         return false;
      } else {
         for(int i = 0; i < this.items.size(); ++i) {
            if(!((Entry)this.items.get(i)).isInitialized()) {
               return false;
            }
         }

         if(!this.extensionsAreInitialized()) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Every mergeFrom_2, clear_ and clone_ variant only delegates to the matching private method.
    */
   public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      PageBuilder result = this.parsePage(input, extensionRegistry);
      return result;
   }

   @Override
   public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      // The cast fails with ClassCastException if other is not a Page.
      PageBuilder result = this.mergePage((Page)other);
      return result;
   }

   @Override
   public final PageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      PageBuilder result = this.parsePage(input, extensionRegistry);
      return result;
   }
}
