/*
 * Holds a single integer constant, _all, fixed at zero; nothing more.
 */
package com.tm.mihuan;

public class BR {
  public static final int _all = 0;
}
