/*
 * Gives Yoga the natural size of a native Android progress bar for the node's style, measuring a
 * throwaway ProgressBar once per style and caching its width and height.
 */
package com.app.sdk;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.reactnativecommunity.androidprogressbar.ReactProgressBarViewManager;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class ProgressBarShadowNode extends LayoutShadowNode implements YogaMeasureFunction {

  private String style = "Normal";

  private final SparseIntArray measuredHeights = new SparseIntArray();
  private final SparseIntArray measuredWidths = new SparseIntArray();
  /**
   * SparseIntArray.get returns 0 for a missing key, so this set records which styles were measured
   * instead of relying on a zero size.
   */
  private final Set<Integer> measuredStyles = new HashSet<>();

  public ProgressBarShadowNode(){
    super();
    // Registering this node as its own measure function makes Yoga call measure below when sizing
    // it.
    initMeasureFunction();
  }

  @Nullable
  public String getStyle() {
    return style;
  }

  @ReactProp(name = "styleAttr")
  public void setStyle(@Nullable String style) {
    // A null prop resets the style to the default "Normal", so getStyle never returns null despite
    // its annotation.
    this.style = (style == null) ? "Normal" : style;
  }

  private void initMeasureFunction() {
    setMeasureFunction(this);
  }

  @Override
  public long measure(
      YogaNode node,
      float width,
      YogaMeasureMode widthMode,
      float height,
      YogaMeasureMode heightMode) {
    int styleInt = ReactProgressBarViewManager.getStyleFromString(getStyle());

    // Each style is measured once and cached
    if (!measuredStyles.contains(styleInt)) {
      ProgressBar progressBar = ReactProgressBarViewManager.createProgressBar(getThemedContext(), styleInt);

      // The width, height and modes Yoga passes in are ignored, and the bar is measured with an
      // UNSPECIFIED spec, which gives its own preferred size.
      int spec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
      progressBar.measure(spec, spec);

      measuredHeights.put(styleInt, progressBar.getMeasuredHeight());
      measuredWidths.put(styleInt, progressBar.getMeasuredWidth());
      measuredStyles.add(styleInt);
    }

    return YogaMeasureOutput.make(measuredWidths.get(styleInt), measuredHeights.get(styleInt));
  }
}
