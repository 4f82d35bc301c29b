package com.ibm.ega.encryption.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a DTO field whose value is encrypted with the symmetric key before it is sent and decrypted after it is read.
 * Read at runtime from the field by the annotation processor of the communication module.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Encrypted {
}
