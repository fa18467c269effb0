/*
 * Static factories that each create a fresh options object and apply one inherited configuration
 * call to it, so a caller picks a transition source (a resource id, a provider, a factory or the
 * default) in a single expression.
 */
package com.pd.sdk;

import androidx.annotation.NonNull;

/**
 * The class passes itself as the first type argument, so the inherited with... calls return this
 * type and each factory can return their result directly.
 */
public final class BasicTransitionOptions<TranscodeType>
    extends BaseTransitionOptions<BasicTransitionOptions<TranscodeType>, TranscodeType> {
  /** Creates a new {@link BasicTransitionOptions}. */
  @NonNull
  public static <TranscodeType> BasicTransitionOptions<TranscodeType> ofResourceId(int resourceId) {
    return new BasicTransitionOptions<TranscodeType>().withResourceId(resourceId);
  }

  /** Creates a new {@link BasicTransitionOptions}. */
  @NonNull
  public static <TranscodeType> BasicTransitionOptions<TranscodeType> ofTransition(
      @NonNull ResourceProvider<? super TranscodeType> transitionProvider) {
    return new BasicTransitionOptions<TranscodeType>().withProvider(transitionProvider);
  }

  /** Creates a new {@link BasicTransitionOptions}. */
  @NonNull
  public static <TranscodeType> BasicTransitionOptions<TranscodeType> ofDefault() {
    return new BasicTransitionOptions<TranscodeType>().withDefault();
  }

  /** Creates a new {@link BasicTransitionOptions}. */
  @NonNull
  public static <TranscodeType> BasicTransitionOptions<TranscodeType> ofTransitionFactory(
      @NonNull Animations.Factory transitionFactory) {
    return new BasicTransitionOptions<TranscodeType>().withFactory(transitionFactory);
  }
}
