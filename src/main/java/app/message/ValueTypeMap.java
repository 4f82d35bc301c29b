/*
 * Resolves a number to its Report constant by delegating to Report.forNumber.
 */
package app.message;

import com.google.protobuf.Internal;

final class ValueTypeMap
        implements
            Internal.EnumLiteMap
{

    @java.lang.Override
    public final Internal.EnumLite 
            findValueByNumber(int number) {
        return Report.forNumber(number);
    }
    
}
