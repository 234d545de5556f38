/*
 * Declares the package's C2D_MESSAGE permission name as a single string constant.
 */
package com.bridanor.roposovideostatus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.bridanor.roposovideostatus.permission.C2D_MESSAGE";
  }
}
