package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Represents keywords for attributes of the model.
 */
interface Keyword
