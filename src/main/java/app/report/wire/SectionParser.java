/*
 * Parses a Section2 from a coded stream by calling Section2's stream constructor; Section2.parser
 * is an instance of this class.
 */
package app.report.wire;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class SectionParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(final CodedInputStream codeIn,
                                         final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        return new Section2(codeIn, extReg, (byte) 0);
    }
}
