/*
 * Parses a Record from a coded stream by calling Record's stream constructor; AbstractParser
 * builds its other parse entry points on this partial parse.
 */
package app.report.wire;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class RecordParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(final CodedInputStream codeIn,
                                         final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        return new Record(codeIn, extReg, (byte) 0);
    }
}
