/*
 * Holds an immutable protobuf-lite request message with scalar fields, single sub-messages, two
 * repeated message lists and extensions; each optional field is tracked by one bit in
 * presenceBits. Instances come from the parsing constructor, which MessageParser calls, or from a
 * builder through the builder constructors, and the static default instance is filled by
 * initFields. getSerializedSize computes and memoizes the wire size, and writeTo calls it before
 * writing the same fields in field-number order, followed by extensions. isInitialized requires
 * flags to be present and every present or listed sub-message to be initialized, and memoizes the
 * answer.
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

public final class Request2 extends GeneratedMessageLite.ExtendableMessage implements MessageOrBuilder {

    /**
     * Sets field defaults: mode and level start at 6, not 0, so getMode and getLevel return 6 when
     * the field is absent while hasMode and hasLevel stay false. Sub-messages take their type's
     * default instance, and the lists start as shared empty immutable lists.
     */
    private void initFields() { mode=         6;    level = 6;    flags = 0;    primary =            Entry.getDefaultInstance();    secondary =            Entry.getDefaultInstance();    entries = Collections.emptyList();    timeout   = 0;    retries   = 0;    items = Collections.emptyList();    limits =                    Limits.getDefaultInstance(); }

    /**
     * Wire field numbers are mode 9, level 1, flags 2, primary 3, items 4, secondary 5, entries 6,
     * timeout 7, retries 8 and limits 30. Presence bits are mode 1, level 2, flags 4, primary 8,
     * timeout 16, secondary 32, retries 64 and limits 128.
     */
    int      mode;
    int     level;
    int     flags;
    Entry  primary;
    int   timeout;
    /**
     * Repeated Page messages on field 4; the list has no presence bit, so an empty list means none
     * were present.
     */
    List    items;
    Entry secondary;
    int   retries;
    /**
     * Repeated ListEntry messages on field 6.
     */
    List  entries;
    Limits limits;

    /**
     * Each has method masks one bit of presenceBits; the getter for an absent field still returns
     * its initFields default.
     */
    public final boolean             hasMode() { return (presenceBits & (1         )) == (1         ); }
    public final             int       getMode() {          return   mode; }
    public final boolean            hasLevel() { return (presenceBits & (2         )) == (2         ); }
    public final             int      getLevel() {          return  level; }
    public final boolean            hasFlags() { return (presenceBits & (4         )) == (4         ); }
    public final             int      getFlags() {          return  flags; }


    public final boolean          hasPrimary() { return (presenceBits & (8          )) == (8          ); }
    public final           Entry     getPrimary() {          return primary; }

    @Override
    public final boolean isInitialized() {
        // memoizedIsInitialized is -1 until first computed, then 0 for false or 1 for true, so the
        // walk over sub-messages runs once per instance.
        final byte cached = memoizedIsInitialized;
        if(cached != -1) {
            return cached ==  1;
        }

        // flags is the only field the check demands; a message missing field 2 is uninitialized
        // even if everything else is set.
        if(!hasFlags()           ) { memoizedIsInitialized = 0; return false; }
        if( hasPrimary() &&
              !primary.isInitialized() ) { memoizedIsInitialized = 0; return false; }
        // Every list element is checked, since lists carry no presence bits.
        for(int i = 0; i < items.size(); i++) {
            if(!((Page) items.get(i)).isInitialized()) { memoizedIsInitialized = 0; return false; }
        }
        if( hasSecondary() &&
              !secondary.isInitialized() ) { memoizedIsInitialized = 0; return false; }
        for(int i = 0; i < entries.size(); i++) {
            if(!((ListEntry) entries.get(i)).isInitialized()) { memoizedIsInitialized = 0; return false; }
        }
        if( hasLimits() &&
              !limits.isInitialized() ) { memoizedIsInitialized = 0; return false; }
        // Extensions are checked last, after all regular fields pass.
        if(!extensionsAreInitialized()  ) { memoizedIsInitialized = 0; return false; }
                                               memoizedIsInitialized = 1; return true;
    }

    public final  boolean          hasTimeout() { return (presenceBits & (16         )) == (16         ); }
    public final              int      getTimeout() {       return   timeout; }

    public final  boolean              hasSecondary() { return (presenceBits & (32                                     )) == (32                                     ); }
    public final           Entry       getSecondary() {                      return secondary;                     }
    public final  boolean               hasRetries  () { return (presenceBits & (64                                     )) == (64                                     ); }
    /**
     * Returns a fresh empty builder, whereas toBuilder below starts from a copy of this message's
     * fields.
     */
    @Override public final MessageLite.Builder newBuilderForType() { return RequestBuilder2.create();                                            }
    public final             int       getRetries  () {                                           return  retries; }

    public final List getEntries() { return entries; }

    public final  boolean                        hasLimits() { return (presenceBits & (128      )) == (128      ); }
    public final           Limits                getLimits() {               return            limits;   }

    @Override public      final       MessageLite.Builder toBuilder() { return RequestBuilder2.create().mergeRequest(this); }
    @Override protected   final           Object writeReplace(    ) throws ObjectStreamException { return super.writeReplace(); }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {            getSerializedSize(); GeneratedMessageLite.ExtendableMessage.ExtensionWriter  extensionWriter =    newExtensionWriter();

        if((presenceBits & (2  )) == (2  )) output.writeInt32(1, level);
        if((presenceBits & (4  )) == (4  )) output.writeInt32(2, flags);
        if((presenceBits & (8  )) == (8  )) output.writeMessage(3, primary);

        // Each list element becomes its own field-4 record, so an empty list writes nothing.
        for(int i = 0; i < items.size(); i++) {                 output.writeMessage(4,  (MessageLite) items.get(i));
        }

        if((presenceBits & (32)     ) == (32)     ) output.writeMessage(5, secondary);

        for(int i = 0; i < entries.size(); i++) {                  output.writeMessage(6, (MessageLite) entries.get(i));
        }

        if((presenceBits & (16       )) == (16       )) output.writeInt32(7, timeout);
        if((presenceBits & (64        )) == (64        )) output.writeInt32(8, retries);
        if((presenceBits & (1         )) == (1         )) output.writeInt32(9, mode);
        if((presenceBits & (128      )) == (128      )) output.writeMessage(30, limits);
        // Extensions with numbers below 200 are written after all regular fields.
        extensionWriter.writeUntil(   200, output);
    }

    private Request2(final GeneratedMessageLite.ExtendableBuilder builder) {
        super(builder);
    }

    /**
     * Package-private route to the builder constructor; the byte argument only selects this
     * overload.
     */
    Request2(final GeneratedMessageLite.ExtendableBuilder builder, final byte unused) {
        this(builder);
    }

    /**
     * Shared parser that getParserForType returns.
     */
    public static          Parser  parser = new  MessageParser(              );

    /**
     * The no-arg constructor sets nothing, so the static block must run initFields to give the
     * default instance its default values; its presenceBits stays 0.
     */
    private static final Request2             defaultInstance = new Request2();
    static {
        defaultInstance.initFields();
    }
    public        static       Request2 getDefaultInstance() {    return                                             defaultInstance;  }

    /**
     * -1 means not yet computed; the message does not change after construction, so the first
     * computed size stays valid.
     */
    private         int       memoizedSerializedSize = -1;
    /**
     * Sums each present field's tag-plus-payload size, using the same tests and order as writeTo,
     * then adds the extension bytes. For example, a message with only flags = 3 takes 2 bytes: one
     * for tag 16 and one for the varint 3.
     */
    @Override public final      int getSerializedSize() {          final int       value =                             memoizedSerializedSize;  if(value       != -1) return value;
        int               size  = 0;

        if((presenceBits & (   2 )) == (  2 )) size += CodedOutputStream.computeInt32Size(    1, level);
        if((presenceBits & (   4 )) == (  4 )) size += CodedOutputStream.computeInt32Size(    2, flags);
        if((presenceBits & (   8 )) == (  8 )) size += CodedOutputStream.computeMessageSize(3, primary);

        for(int i = 0; i < items.size(); i++) {size += CodedOutputStream.computeMessageSize(4,  (MessageLite) items.get(i));
        }

        if((presenceBits & (  32  )) == ( 32     )) size += CodedOutputStream.computeMessageSize(5, secondary);

        for(int i = 0; i < entries.size(); i++) {size += CodedOutputStream.computeMessageSize(6, (MessageLite) entries.get(i));
        }

        if((presenceBits & (  16  )) == (  16       )) size += CodedOutputStream.computeInt32Size(    7, timeout);
        if((presenceBits & (  64   )) == (  64        )) size += CodedOutputStream.computeInt32Size(    8, retries);
        if((presenceBits & (   1 )) == (   1         )) size += CodedOutputStream.computeInt32Size(    9, mode);
        if((presenceBits & (  128)) == (  128     )) size += CodedOutputStream.computeMessageSize(30, limits);  return memoizedSerializedSize = size + extensionsSerializedSize();
    }

    @Override public       final           MessageLite getDefaultInstanceForType(     ) { return                                             defaultInstance;  }
    @Override public       final                Parser getParserForType   (     ) { return                                                       parser;  }


    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * One bit per optional field, matching the has methods; the parsing constructor sets a bit for
     * each field it reads.
     */
    int   presenceBits;

    private Request2(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException   {
        // initFields runs first so that fields absent from the input keep their defaults.
        initFields();
        // tracks which repeated fields got a fresh mutable list
        int mutableBits = 0;

        // Reads tags until tag 0, which means end of input, or until parseUnknownField returns
        // false. A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint
        // (1*8+0), 26 is field 3 length-delimited (3*8+2), and 242 is field 30 length-delimited
        // (30*8+2).
        try { for(boolean done = false; !done;) { final int tag = input.readTag();

                switch(tag){
                    case   0    : { done = true; break; }

                    // A repeated occurrence of a scalar overwrites the earlier value, so the last
                    // one wins.
                    case   8    : { this.presenceBits |=                     (2); level =              input . readInt32(); break; }
                    case  16    : { this.presenceBits |=                     (4); flags =              input . readInt32(); break; }

                    // If primary was already read, the new occurrence is merged into the earlier
                    // one through a builder, so fields from both combine and later values win;
                    // otherwise the new message replaces the default.
                    case  26    : {       final EntryBuilder builder = (this.presenceBits & (8  )) == (8  ) ? Entry.newBuilder( primary) : null;  primary = (Entry) input.readMessage( Entry.parser, extensionRegistry);
                                          if(                      builder !=      null  ) {  builder.mergeEntry(primary);         primary             =      builder.buildEntry(        ); }                                                                      this.presenceBits |= (8          ); break; }
                    case  56    : { this.presenceBits |=                    (16); timeout =                       input . readInt32(); break; }

                    // The first field-4 record replaces the shared empty list with a new
                    // ArrayList. Its bit in mutableBits makes later records append to that list
                    // instead of creating another.
                    case  34    : { if( (mutableBits & (32         )) != (32         ) ) { items = new ArrayList<>(); mutableBits |= (32         ); }items.add( input.readMessage(Page   .parser, extensionRegistry));                                                                                                                                     break; }
                    case  42    : {       final EntryBuilder builder = (this.presenceBits & (32       )) == (32       ) ? Entry.newBuilder(secondary) : null;secondary = (Entry) input.readMessage( Entry.parser, extensionRegistry);
                                          if(                      builder !=      null  ) {  builder.mergeEntry(secondary);       secondary           =      builder.buildEntry(        ); } this.presenceBits |=                    (32                                    ); break; }
                    case  64    : { this.presenceBits |=                    (64); retries =                       input . readInt32(); break; }
                    // Same pattern for field 6, using bit 256; mutableBits is local and separate
                    // from presenceBits.
                    case  50    : { if( (mutableBits & (256        )) != (256        ) ) { entries = new ArrayList<>(); mutableBits |=(256        ); }entries.add(input.readMessage(ListEntry.parser, extensionRegistry));                                                                                                                                     break; }

                    case  72    : { this.presenceBits |=                     (1); mode =              input . readInt32(); break; }
                    // Field 30 merges repeated occurrences the same way primary and secondary do.
                    case 242    : {       final LimitsBuilder builder = (this.presenceBits & (128     )) == (128     ) ?                Limits.newBuilder( limits) : null;  limits = (Limits) input.readMessage( Limits.parser, extensionRegistry);
                                          if(                      builder !=      null  ) {  builder.mergeLimits(limits);         limits              =      builder.buildLimits(       ); }                                                                      this.presenceBits |= (128        ); break; }

                    // Any other tag, including extensions, goes to parseUnknownField; a false
                    // result ends the loop.
                    default             : { if(!parseUnknownField(input, extensionRegistry, tag)) { done = true; }                                                     break; }
                }
            }

        } catch(final InvalidProtocolBufferException e) { throw e.setUnfinishedMessage(this)      ;
        } catch(final IOException                    e) { throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally             { if( (mutableBits & (32         )) == (32         ) ) {                                             items = Collections.unmodifiableList(items);}
            // The finally block also runs on failure, so lists built during parsing are made
            // unmodifiable even in the partial message attached to the thrown
            // InvalidProtocolBufferException.
            if( (mutableBits & (256        )) == (256        ) ) {                                             entries = Collections.unmodifiableList(entries);}
            // Extensions are frozen after parsing ends, in the same way as the lists.
            makeExtensionsImmutable();
        }
    }

    /**
     * Package-private overload used by MessageParser; the byte only distinguishes it from the
     * private constructor.
     */
    Request2(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry, final byte unused) throws InvalidProtocolBufferException { this( input, extensionRegistry);    }

    /**
     * Sets no fields; in this class it is used only for the default instance, which initFields
     * then fills.
     */
    private Request2      (                                         ) {}
}
