/*
 * Immutable protobuf message with id, index, active, direction, repeated Entry items and repeated
 * int codes, plus extensions. It is created three ways: by the stream-parsing constructor used by
 * PageParser, by PageBuilder through the builder constructor, and as the shared default instance.
 * Presence of the four scalar fields is kept in bitField, which gates getSerializedSize and
 * writeTo. Both the size and the initialization result are computed once and memoized.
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

public final class Page extends GeneratedMessageLite.ExtendableMessage implements ExtendableOrBuilder {
   /**
    * Shared parser whose parsePartialFrom runs the stream constructor.
    */
   public static Parser parser = new PageParser();
   private static final Page DEFAULT_INSTANCE;
   /**
    * Bits 1, 2, 4 and 8 mark id, index, active and direction as present; the lists have no bits.
    */
   int bitField;
   int id;
   int index;
   boolean active;
   Direction direction;
   List items;
   List codes;
   /**
    * -1 means not yet computed, 0 false, 1 true.
    */
   private byte memoizedIsInitialized;
   /**
    * -1 until getSerializedSize first runs.
    */
   private int memoizedSerializedSize;

   private Page() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private Page(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.initFields();
      // Local flags for the lists: 16 once items has its own ArrayList, 32 once codes does.
      int mutable_bitField0_ = 0;

      try {
         boolean done = false;

         while(!done) {
            int tag = input.readTag();
            int rawValue;
            // Tags are field number times eight plus wire type: 8, 16, 24 and 32 are varints for
            // fields 1 to 4, 42 is field 5 length-delimited (5*8+2), and 48 and 50 are field 6 as
            // single or packed values.
            switch(tag) {
            case 0:
               done = true;
               break;
            case 8:
               this.bitField |= 1;
               this.id = input.readInt32();
               break;
            case 16:
               this.bitField |= 2;
               this.index = input.readInt32();
               break;
            case 24:
               this.bitField |= 4;
               this.active = input.readBool();
               break;
            case 32:
               rawValue = input.readEnum();
               Direction value = Direction.fromNumber(rawValue);
               // An enum number Direction does not know is dropped, leaving direction at INV and
               // its bit unset.
               if(value != null) {
                  this.bitField |= 8;
                  this.direction = value;
               }
               break;
            case 42:
               if((mutable_bitField0_ & 16) != 16) {
                  this.items = new ArrayList();
                  mutable_bitField0_ |= 16;
               }

               this.items.add(input.readMessage(Entry.parser, extensionRegistry));
               break;
            case 48:
               if((mutable_bitField0_ & 32) != 32) {
                  this.codes = new ArrayList();
                  mutable_bitField0_ |= 32;
               }

               this.codes.add(Integer.valueOf(input.readInt32()));
               break;
            case 50:
               // packed form of field 6
               rawValue = input.pushLimit(input.readRawVarint32());
               // The list is only allocated for a non-empty packed run, so an empty run leaves
               // codes as the shared empty list.
               if((mutable_bitField0_ & 32) != 32 && input.getBytesUntilLimit() > 0) {
                  this.codes = new ArrayList();
                  mutable_bitField0_ |= 32;
               }

               while(input.getBytesUntilLimit() > 0) {
                  this.codes.add(Integer.valueOf(input.readInt32()));
               }

               input.popLimit(rawValue);
               break;
            default:
               // Unknown tags go to the runtime; a false return stops the loop.
               if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Errors attach this partly filled Page so callers such as parsePage can still merge it.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
      } finally {
         // Runs on success and failure alike, so even the unfinished message exposes only
         // unmodifiable lists.
         if((mutable_bitField0_ & 16) == 16) {
            this.items = Collections.unmodifiableList(this.items);
         }

         if((mutable_bitField0_ & 32) == 32) {
            this.codes = Collections.unmodifiableList(this.codes);
         }

         this.makeExtensionsImmutable();
      }
   }

   private Page(GeneratedMessageLite.ExtendableBuilder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static Page getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Direction defaults to INV, wire number 2, not IN.
    */
   private void initFields() {
      this.id = 0;
      this.index = 0;
      this.active = false;
      this.direction = Direction.INV;
      this.items = Collections.emptyList();
      this.codes = Collections.emptyList();
   }

   public final boolean hasId() {
      return (this.bitField & 1) == 1;
   }

   public final int getId() {
      return this.id;
   }

   public final boolean hasIndex() {
      return (this.bitField & 2) == 2;
   }

   public final int getIndex() {
      return this.index;
   }

   public final boolean hasActive() {
      return (this.bitField & 4) == 4;
   }

   public final boolean isActive() {
      return this.active;
   }

   @Override
   public final MessageLite getDefaultInstanceForType() {
      Page result = DEFAULT_INSTANCE;
      return result;
   }

   @Override
   public final Parser getParserForType() {
      Parser result = parser;
      return result;
   }

   @Override
   public final int getSerializedSize() {
      // Computed on the first call and reused afterwards.
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.id);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.index);
         }

         if((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBoolSize(3, this.active);
         }

         if((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeEnumSize(4, this.direction.getNumber());
         }

         for(int i = 0; i < this.items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(5, (MessageLite)this.items.get(i));
         }

         // codes are written unpacked, one tag each; tag 48 fits in one byte, hence one byte per
         // element. E.g. codes [1, 300] give dataSize 1 + 2 = 3 plus 2 tag bytes, so 5.
         int dataSize = 0;

         for(int i = 0; i < this.codes.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(((Integer)this.codes.get(i)).intValue());
         }

         size += dataSize;
         size += 1 * this.codes.size();
         size += this.extensionsSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasDirection() {
      return (this.bitField & 8) == 8;
   }

   public final Direction getDirection() {
      return this.direction;
   }

   @Override
   public final boolean isInitialized() {
      // Answers from the cache when set; otherwise id and index must be present and every Entry
      // initialized, and the outcome is cached.
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized != -1) {
         return isInitialized == 1;
      } else if(!this.hasId()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if(!this.hasIndex()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         for(int i = 0; i < this.items.size(); ++i) {
            if(!((Entry)this.items.get(i)).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         if(!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
   }

   @Override
   public final MessageLite.Builder newBuilderForType() {
      return PageBuilder.create();
   }

   @Override
   public final MessageLite.Builder toBuilder() {
      return PageBuilder.create().mergePage(this);
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Called for its side effect of filling the size cache before bytes are written.
      this.getSerializedSize();
      GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = this.newExtensionWriter();
      if((this.bitField & 1) == 1) {
         output.writeInt32(1, this.id);
      }

      if((this.bitField & 2) == 2) {
         output.writeInt32(2, this.index);
      }

      if((this.bitField & 4) == 4) {
         output.writeBool(3, this.active);
      }

      if((this.bitField & 8) == 8) {
         output.writeEnum(4, this.direction.getNumber());
      }

      int i;
      for(i = 0; i < this.items.size(); ++i) {
         output.writeMessage(5, (MessageLite)this.items.get(i));
      }

      for(i = 0; i < this.codes.size(); ++i) {
         output.writeInt32(6, ((Integer)this.codes.get(i)).intValue());
      }

      // Writes the extensions with field numbers below 1000 after the regular fields.
      extensionWriter.writeUntil(1000, output);
   }

   @Override
   protected final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
   }

   /**
    * Package-visible entry points for PageParser and PageBuilder; the byte argument is ignored and
    * only selects the overload.
    */
   Page(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte marker) throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
   }

   Page(GeneratedMessageLite.ExtendableBuilder builder, byte marker) {
      this(builder);
   }

   static {
      // The private no-argument constructor leaves fields unset, so initFields must run here
      // before the default instance is used.
      DEFAULT_INSTANCE = new Page();
      DEFAULT_INSTANCE.initFields();
   }
}
