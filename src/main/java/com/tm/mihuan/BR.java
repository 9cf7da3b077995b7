package com.tm.mihuan;

public class BR {
  /**
   * Zero is the only value this class declares; nothing else is defined.
   */
  public static final int _all = 0;
}
