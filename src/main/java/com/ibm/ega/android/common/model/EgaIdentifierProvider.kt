package com.ibm.ega.android.common.model

/**
 * A provider keyed by String, where EGA_IDENTIFIER_NONE marks an unset identifier.
 */
interface EgaIdentifierProvider : IdentifierProvider<String> {
    /**
     * Returns [identifier] unless it is [EGA_IDENTIFIER_NONE], otherwise [localIdentifier].
     */
    fun provideIdentifier(): String = if (identifier != EGA_IDENTIFIER_NONE) identifier else localIdentifier
}
