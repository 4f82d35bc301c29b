package app.message;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Common type of Request2, Value and their builders, which carry extensions.
 */
public interface MessageOrBuilder extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
