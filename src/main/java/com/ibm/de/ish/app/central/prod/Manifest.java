/*
 * Holds the fully qualified C2D_MESSAGE permission name as a single string constant.
 */
package com.ibm.de.ish.app.central.prod;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ibm.de.ish.app.central.prod.permission.C2D_MESSAGE";
  }
}
