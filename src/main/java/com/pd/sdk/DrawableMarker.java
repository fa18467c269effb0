package com.pd.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;

public class DrawableMarker implements ChartMarker
{
  private Drawable drawable;

  private Context context;

  private FillFormatter offset = new FillFormatter();

  private FillFormatter computedOffset = new FillFormatter();

  private MarkerSize size = new MarkerSize();

  private WeakReference<ChartView> chartRef;

  private Rect bounds = new Rect();


  /**
   * Constructor. Sets the image that will be used for the marker.
   *
   * @param drawableResourceId id of the drawable resource
   */
  public DrawableMarker(Context context, int drawableResourceId)
  {
    this.context = context;
    // getDrawable(int, Theme) exists from API 21; older versions only have the one-argument form.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      drawable = context.getResources()
                      .getDrawable(drawableResourceId, null);
    } else {
      drawable = context.getResources()
                      .getDrawable(drawableResourceId);
    }
  }

  /**
   * Sets the size of the drawable for drawing it on theChart. This should preferably be called
   * with the target width and height. If not used, intrinsic dimensions will be used instead.
   *
   * @param size dimensions of the marker, e.g. 60 x 60
   */
  public void setSize(MarkerSize size)
  {

    this.size = size;

    // null resets to a zero size, which makes draw use the drawable's intrinsic dimensions.
    if(this.size == null){
      this.size = new MarkerSize();
    }
  }

  /**
   * Nothing to update; the image does not depend on the entry.
   */
  @Override
  public void refresh(Entry e, Highlight highlight) {

  }

  @Override
  public void draw(Canvas canvas, float posX, float posY)
  {
    if(drawable == null)
      return;

    FillFormatter offset = computeOffsetAt(posX, posY);

    MarkerSize size = this.size;

    float width = size.width;
    float height = size.height;

    // Each zero dimension falls back to the intrinsic size on its own axis.
    if (width == 0.0f && drawable != null)
    {
      width = drawable.getIntrinsicWidth();
    }

    if (height == 0.0f && drawable != null)
    {
      height = drawable.getIntrinsicHeight();
    }

    // Current bounds are saved and restored after drawing, so other users of the drawable see them
    // unchanged.
    drawable.copyBounds(bounds);

    drawable.setBounds(bounds.left, bounds.top, bounds.left + (int) width, bounds.top + (int) height);


    // save/restoreToCount undoes the translate for later drawing on this canvas.
    int saveId = canvas.save();
    // translate to the correct position and draw
    canvas.translate(posX + offset.x, posY + offset.y);
    drawable.draw(canvas);
    canvas.restoreToCount(saveId);

    drawable.setBounds(bounds);

  }

  @Override
  public FillFormatter computeOffsetAt(float posX, float posY)
  {
    FillFormatter offset = getOffset();

    // computedOffset is reused; each call overwrites the object returned by the previous one.
    computedOffset.x = offset.x;
    computedOffset.y = offset.y;

    ViewGroup chart = getChart();

    MarkerSize size = this.size;

    float width = size.width;
    float height = size.height;

    if(width == 0.0f && drawable != null)
      width = drawable.getIntrinsicWidth();
    if(height == 0.0f && drawable != null)
      height = drawable.getIntrinsicHeight();

    // Keeps the marker inside the chart. E.g. posX 5, offset -20 gives -5, so it draws at 0. Chart
    // width 100, posX 90, width 20 gives 100-90-20 = -10, so it draws at 80. Right and bottom
    // clamping need a live chart.
    if (posX + computedOffset.x < 0)
    {
      computedOffset.x = -posX;
    }
    else if (chart != null && posX + width + computedOffset.x > chart.getWidth())
    {
      computedOffset.x = chart.getWidth() - posX - width;
    }

    if (posY + computedOffset.y < 0)
    {
      computedOffset.y = -posY;
    }
    else if (chart != null && posY + height + computedOffset.y > chart.getHeight())
    {
      computedOffset.y = chart.getHeight() - posY - height;
    }

    return computedOffset;
  }

  public ChartView getChart()
  {
    return chartRef == null ? null : chartRef.get();
  }

  /**
   * Assigns a chart to the marker. This is needed for the marker to make calculations internally.
   */
  public void setChart(ChartView chart)
  {
    // Weak so the marker does not keep the chart alive; after collection getChart returns null.
    this.chartRef = new WeakReference<ChartView>(chart);
  }

  public MarkerSize getSize(){
    return size;
  }

  /**
   * Sets an offset for the marker that describes the position of the marker view relative to the
   * center of the entry.
   */
  public void setOffset(float offsetX, float offsetY)
  {
    // Mutates the current offset object, which may be one passed earlier to
    // setOffset(FillFormatter).
    this.offset.x = offsetX;
    this.offset.y = offsetY;
  }

  /**
   * Sets an offset for the marker that describes the position of the marker view relative to the
   * center of the entry.
   */
  public void setOffset(FillFormatter offset)
  {
    this.offset = offset;

    // null resets to a new zero offset.
    if(this.offset == null){
      this.offset = new FillFormatter();
    }
  }

  @Override
  public FillFormatter getOffset()
  {
    return offset;
  }

}
