/*
 * Holds a message with a repeated list of Child elements, a bool, six int32 fields and two
 * optional Entry sub-messages, header and trailer, plus extensions through ExtendableMessage. The
 * stream constructor reads wire tags and sets the matching bitField bits. It merges a repeated
 * header or trailer into the earlier value through newBuilder and EntryBuilder. getSerializedSize
 * caches the byte count, and writeTo calls it first, then writes fields in number order and the
 * extensions last. isInitialized caches whether the children, set sub-messages and extensions are
 * all complete.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message bits: 1 enabled, 2 count, 4 header, 8 position, 16 length, 32 flags, 64 kind, 128
 * trailer, 256 total. Fields are numbered in declaration order: items 1 to total 10. The items list
 * has no presence bit, so an empty list means absent.
 */
public final class Entry extends GeneratedMessageLite.ExtendableMessage implements ExtendableOrBuilder {
   /**
    * Also parses this message's own header and trailer, so nested Entry values go through the same
    * constructor.
    */
   public static Parser parser = new AbstractParser() {
      @Override
      public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new Entry(input, extensionRegistry);
      }
   };
   /**
    * Assigned in the static block, where initFields makes its header and trailer refer back to it.
    */
   private static final Entry DEFAULT_INSTANCE;
   int bitField;
   List items;
   boolean enabled;
   int count;
   Entry header;
   int position;
   int length;
   int flags;
   int kind;
   Entry trailer;
   int total;
   private byte memoizedIsInitialized = -1;
   /**
    * -1 marks the size as not yet computed.
    */
   private int memoizedSerializedSize = -1;

   private Entry() {
   }

   Entry(GeneratedMessageLite.ExtendableBuilder builder, byte marker) {
      super(builder);
   }

   private Entry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      // initFields runs after DEFAULT_INSTANCE exists, so header and trailer start as the default
      // instance rather than null.
      this.initFields();
      // Local bit 1 records that items was replaced by a fresh ArrayList and must be frozen.
      int mutable_bitField0_ = 0;

      try {
         boolean done = false;

         while(!done) {
            int tag = input.readTag();
            EntryBuilder subBuilder;
            // A tag is the field number times 8 plus the wire type. 10 is field 1,
            // length-delimited, and 16 is field 2 as a varint. 34 and 74 are fields 4 and 9 as
            // messages, and 80 is field 10 as a varint.
            switch(tag) {
            case 0:
               done = true;
               break;
            case 10:
               if((mutable_bitField0_ & 1) != 1) {
                  this.items = new ArrayList();
                  mutable_bitField0_ |= 1;
               }

               // Each element is parsed by Child.parser, which consumes its contents and keeps
               // none of them.
               this.items.add(input.readMessage(Child.parser, extensionRegistry));
               break;
            case 16:
               this.bitField |= 1;
               this.enabled = input.readBool();
               break;
            case 24:
               this.bitField |= 2;
               this.count = input.readInt32();
               break;
            case 34:
               // A header seen twice is merged into the earlier one.
               subBuilder = (this.bitField & 4) == 4 ? newBuilder(this.header) : null;
               this.header = (Entry)input.readMessage(parser, extensionRegistry);
               if(subBuilder != null) {
                  this.header = subBuilder.mergeEntry(this.header).buildEntry();
               }

               this.bitField |= 4;
               break;
            case 40:
               this.bitField |= 8;
               this.position = input.readInt32();
               break;
            case 48:
               this.bitField |= 16;
               this.length = input.readInt32();
               break;
            case 56:
               this.bitField |= 32;
               this.flags = input.readInt32();
               break;
            case 64:
               this.bitField |= 64;
               this.kind = input.readInt32();
               break;
            case 74:
               // Follows the same merge rule as header, using bit 128 and field 9.
               subBuilder = (this.bitField & 128) == 128 ? newBuilder(this.trailer) : null;
               this.trailer = (Entry)input.readMessage(parser, extensionRegistry);
               if(subBuilder != null) {
                  this.trailer = subBuilder.mergeEntry(this.trailer).buildEntry();
               }

               this.bitField |= 128;
               break;
            case 80:
               this.bitField |= 256;
               this.total = input.readInt32();
               break;
            default:
               // Unknown tags go to the superclass's parseUnknownField. A false result ends the
               // loop as tag 0 does.
               if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
      } finally {
         // Frozen in finally so even a partial message attached to an exception has an
         // unmodifiable list.
         if((mutable_bitField0_ & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
         }

         // Runs on success and failure alike, after the items list is frozen.
         this.makeExtensionsImmutable();
      }
   }

   public static Entry getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Copies prototype into a new builder. The parser uses it to merge a second header or trailer,
    * and toBuilder uses it to copy this message.
    */
   public static EntryBuilder newBuilder(Entry prototype) {
      return EntryBuilder.create().mergeEntry(prototype);
   }

   private void initFields() {
      this.items = Collections.emptyList();
      this.enabled = false;
      this.count = 0;
      this.header = DEFAULT_INSTANCE;
      this.position = 0;
      this.length = 0;
      this.flags = 0;
      this.kind = 0;
      this.trailer = DEFAULT_INSTANCE;
      this.total = 0;
   }

   public final boolean hasEnabled() {
      return (this.bitField & 1) == 1;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final boolean hasCount() {
      return (this.bitField & 2) == 2;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean hasHeader() {
      return (this.bitField & 4) == 4;
   }

   public final Entry getHeader() {
      return this.header;
   }

   public final boolean hasPosition() {
      return (this.bitField & 8) == 8;
   }

   public final int getPosition() {
      return this.position;
   }

   public final boolean hasLength() {
      return (this.bitField & 16) == 16;
   }

   public final int getLength() {
      return this.length;
   }

   public final boolean hasFlags() {
      return (this.bitField & 32) == 32;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final boolean hasKind() {
      return (this.bitField & 64) == 64;
   }

   public final int getKind() {
      return this.kind;
   }

   public final boolean hasTrailer() {
      return (this.bitField & 128) == 128;
   }

   public final Entry getTrailer() {
      return this.trailer;
   }

   public final boolean hasTotal() {
      return (this.bitField & 256) == 256;
   }

   public final int getTotal() {
      return this.total;
   }

   @Override
   public final Entry getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Parser getParserForType() {
      return parser;
   }

   /**
    * Mirrors EntryBuilder.isInitialized: every child, a set header or trailer, and the extensions
    * must be initialized. The result is cached.
    */
   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized != -1) {
         return isInitialized == 1;
      }

      for(int i = 0; i < this.items.size(); ++i) {
         if(!((Child)this.items.get(i)).isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }

      // The has checks matter here. The default instance's header and trailer point at itself, and
      // because its bits are clear the recursion stops instead of looping.
      if(this.hasHeader() && !this.header.isInitialized() || this.hasTrailer() && !this.trailer.isInitialized() || !this.extensionsAreInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }

      this.memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      }

      size = 0;
      // Each Child serialises to 0 bytes, so each element costs 1 tag byte plus a 1-byte length of
      // 0, and three items add 6.
      for(int i = 0; i < this.items.size(); ++i) {
         size += CodedOutputStream.computeMessageSize(1, (MessageLite)this.items.get(i));
      }

      if((this.bitField & 1) == 1) {
         size += CodedOutputStream.computeBoolSize(2, this.enabled);
      }

      if((this.bitField & 2) == 2) {
         size += CodedOutputStream.computeInt32Size(3, this.count);
      }

      if((this.bitField & 4) == 4) {
         size += CodedOutputStream.computeMessageSize(4, this.header);
      }

      if((this.bitField & 8) == 8) {
         size += CodedOutputStream.computeInt32Size(5, this.position);
      }

      if((this.bitField & 16) == 16) {
         size += CodedOutputStream.computeInt32Size(6, this.length);
      }

      if((this.bitField & 32) == 32) {
         size += CodedOutputStream.computeInt32Size(7, this.flags);
      }

      if((this.bitField & 64) == 64) {
         size += CodedOutputStream.computeInt32Size(8, this.kind);
      }

      if((this.bitField & 128) == 128) {
         size += CodedOutputStream.computeMessageSize(9, this.trailer);
      }

      if((this.bitField & 256) == 256) {
         size += CodedOutputStream.computeInt32Size(10, this.total);
      }

      // Extension bytes are added last so the total matches what writeTo emits.
      size += this.extensionsSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
   }

   /**
    * Fields go out in field-number order, then every extension.
    */
   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Computes and caches sizes through the whole tree first, so each writeMessage finds its
      // child's length ready.
      this.getSerializedSize();
      // The writer walks the extensions in number order and is used once, after all regular
      // fields.
      GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = this.newExtensionWriter();
      for(int i = 0; i < this.items.size(); ++i) {
         output.writeMessage(1, (MessageLite)this.items.get(i));
      }

      if((this.bitField & 1) == 1) {
         output.writeBool(2, this.enabled);
      }

      if((this.bitField & 2) == 2) {
         output.writeInt32(3, this.count);
      }

      if((this.bitField & 4) == 4) {
         output.writeMessage(4, this.header);
      }

      if((this.bitField & 8) == 8) {
         output.writeInt32(5, this.position);
      }

      if((this.bitField & 16) == 16) {
         output.writeInt32(6, this.length);
      }

      if((this.bitField & 32) == 32) {
         output.writeInt32(7, this.flags);
      }

      if((this.bitField & 64) == 64) {
         output.writeInt32(8, this.kind);
      }

      if((this.bitField & 128) == 128) {
         output.writeMessage(9, this.trailer);
      }

      if((this.bitField & 256) == 256) {
         output.writeInt32(10, this.total);
      }

      // 536870912 is 2^29, one above the largest field number protobuf allows, so every remaining
      // extension is written.
      extensionWriter.writeUntil(536870912, output);
   }

   @Override
   public final MessageLite.Builder newBuilderForType() {
      return EntryBuilder.create();
   }

   @Override
   public final MessageLite.Builder toBuilder() {
      return newBuilder(this);
   }

   static {
      // header and trailer of the default instance point at the default instance itself.
      DEFAULT_INSTANCE = new Entry();
      DEFAULT_INSTANCE.initFields();
   }
}
