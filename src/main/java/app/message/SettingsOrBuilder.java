package app.message;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Common type of Settings2 and SettingsBuilder.
 */
public interface SettingsOrBuilder extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
