/*
 * Supplies a single shared Glide cache key that writes nothing into the disk cache digest, so it
 * adds no variation to cache keys.
 */
package com.app.sdk;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements com.bumptech.glide.load.Key {

  private static final EmptySignature EMPTY_KEY = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return EMPTY_KEY;
  }

  private EmptySignature() {
    // Private constructor.
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
