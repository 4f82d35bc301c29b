/*
 * Lookup adapter for the protobuf runtime, delegating numbers to Direction.fromNumber.
 */
package app.message;

import com.google.protobuf.Internal;

final class DirectionMap implements Internal.EnumLiteMap {
   @Override
   public final Internal.EnumLite findValueByNumber(int number) {
      return Direction.fromNumber(number);
   }
}
