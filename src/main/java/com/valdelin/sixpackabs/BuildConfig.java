package com.valdelin.sixpackabs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
