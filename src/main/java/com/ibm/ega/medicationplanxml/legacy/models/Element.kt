package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Class passed to a [Visitor].
 *
 * @param E Type of the implementing class
 */
interface Element<out E> {

    /**
     * Sends this element to the given [Visitor].
     *
     * @param visitor Visitor that should visit this element
     */
    fun accept(visitor: Visitor)

    /**
     * Returns a copy of this element.
     *
     * @return New instance of this object.
     */
    fun copy(): E
}
