/*
 * Protocol buffer enum with three wire numbers, 0 to 2; unknown numbers map to null so parsers can
 * skip them.
 */
package app.message;

import com.google.protobuf.Internal;

public enum Direction implements Internal.EnumLite {
   IN(0),
   OUT(1),
   INV(2);

   private final int number;

   private Direction(int number) {
      this.number = number;
   }

   public static Direction fromNumber(int number) {
      switch(number) {
      case 0:
         return IN;
      case 1:
         return OUT;
      case 2:
         return INV;
      default:
         // Any number outside 0 to 2 lands here.
         return null;
      }
   }

   @Override
   public final int getNumber() {
      return this.number;
   }

   static {
      new DirectionMap();
   }
}
