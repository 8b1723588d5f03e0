/*
 * Assigns each name a fixed int id: _all is 0 and the other seventeen names follow in alphabetical
 * order from 1 to 17, so every name maps to one distinct number.
 */
package com.zalraren.mini;

public class BR {
  public static final int _all = 0;
  public static final int binding = 1;
  public static final int data = 2;
  public static final int episode = 3;
  public static final int handler = 4;
  public static final int isCheck = 5;
  public static final int isEditMode = 6;
  public static final int isOnAir = 7;
  public static final int isPlayerVisibility = 8;
  public static final int item = 9;
  public static final int listener = 10;
  public static final int menu = 11;
  public static final int message = 12;
  public static final int name = 13;
  public static final int program = 14;
  public static final int title = 15;
  public static final int version = 16;
  public static final int viewModel = 17;
}
