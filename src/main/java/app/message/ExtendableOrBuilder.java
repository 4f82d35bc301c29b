package app.message;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Common type of Page, Entry and their builders, which carry extensions.
 */
public interface ExtendableOrBuilder extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
