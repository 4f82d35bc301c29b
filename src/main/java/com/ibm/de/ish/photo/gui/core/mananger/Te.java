/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.de.ish.photo.gui.core.mananger;

public class Te
{
}
