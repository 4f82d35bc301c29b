/*
 * Parses a Settings2 by handing the input stream and extension registry to its stream constructor,
 * which returns the message without checking required fields.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class SettingsParser extends AbstractParser {
  public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Settings2(input, extensionRegistry);
  }
}
