/*
 * Exposes Document's localIdentifier as a standalone property object by delegating every
 * KProperty1 call to Document::localIdentifier.
 */
package com.ibm.ega.document.interactor

import com.ibm.ega.document.models.document.Document

import kotlin.reflect.KProperty1

private object DocumentLocalIdentifierProperty : KProperty1<Document, String> by Document::localIdentifier
