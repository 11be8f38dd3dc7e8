/*
 * Defines six fixed integer constants numbered 0 through 5, with _all taking 0.
 */
package com.quanotec.axshield;

public class BR {
  public static final int _all = 0;

  public static final int config = 1;

  public static final int lastUsedTunnel = 2;

  public static final int name = 3;

  public static final int state = 4;

  public static final int statistics = 5;
}
