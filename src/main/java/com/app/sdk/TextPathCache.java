package com.app.sdk;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

public class TextPathCache {

  private final Paint mPaint;

  // Index 0 is reserved so that 0 in indexTable means "not cached"
  private final ArrayList<Path> paths = new ArrayList<>();
  /**
   * This is a two-level table, indexed by the char's high byte and then its low byte. A 256-entry
   * row is allocated only for high bytes in use; for example, 'A' (0x0041) is row 0, slot 0x41.
   */
  private final int[][] indexTable = new int[256][];

  public TextPathCache(Paint paint) {
    mPaint = paint;
    paths.add(new Path());
  }

  private int indexOf(char c) {
    int[] inner = indexTable[c >> 8];
    return inner == null ? 0 : inner[c & 255];
  }

  public Path getGlyphPath(char ch, String text) {
    Path path = null;
    int index = indexOf(ch);
    if (index != 0) {
      path = paths.get(index);
    }
    if (null == path) {
      path = new Path();
      // Only the first char of text is rendered, and the path is cached under ch. text therefore
      // must be non-empty and start with ch.
      mPaint.getTextPath(text, 0, 1, 0, 0, path);

      int[] inner = indexTable[ch >> 8];
      if (inner == null) {
        inner = new int[256];
        indexTable[ch >> 8] = inner;
      }
      inner[ch & 255] = paths.size();
      paths.add(path);
    }
    // Callers get a copy, so changing it leaves the cached path untouched.
    Path path2 = new Path();
    path2.addPath(path);
    return path2;
  }
}
