package app.report.wire;

import com.google.protobuf.Internal;

/**
 * The numbers are the wire values for Record field 3. NONE is the value held while that field is
 * unset.
 */
public enum Kind implements Internal.EnumLite {
    NONE(0);

    private final int number;

    private Kind(final int number) {
        this.number = number;
    }

    /**
     * Returns null for any number without a constant, so callers must handle null.
     */
    public static Kind forNumber(final int number) {
        switch (number) {
            case 0:
                return NONE;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return number;
    }
}
