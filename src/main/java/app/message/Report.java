package app.message;

import com.google.protobuf.Internal;

/**
 * The type of a Detail2, field 1 on the wire. BYTE is the value held while that field is unset.
 */
public enum Report implements Internal.EnumLite {
   BYTE(0);

   private final int number;

   private Report(int number) {
      this.number = number;
   }

   /**
    * Returns null for any number without a constant, so callers must handle null.
    */
   public static Report forNumber(int number) {
      switch(number) {
      case 0:
         return BYTE;
      default:
         return null;
      }
   }

   @Override
   public final int getNumber() {
      return this.number;
   }
}
