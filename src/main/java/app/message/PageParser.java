/*
 * Parser that hands the stream and extension registry to Page's package-visible constructor;
 * parsePartialFrom itself skips the required-field check.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PageParser extends AbstractParser {
   @Override
   public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new Page(input, extensionRegistry, (byte)0);
   }
}
