package com.app.sdk;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.os.BuildCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the platform cutout as Object so the class loads below API 28. There the cutout is null
 * and the getters return zeros, an empty list or NONE.
 */
public final class DisplayCutoutCompat {
    private final Object cutout;

    private static DisplayCutout createDisplayCutout(@NonNull EdgeInsets safeInsets, @Nullable Rect boundLeft, @Nullable Rect boundTop, @Nullable Rect boundRight, @Nullable Rect boundBottom, @NonNull EdgeInsets waterfallInsets) {
        // Uses the richest constructor available: with waterfall insets when BuildCompat.OooO0oo()
        // is true, without them on 29, and on 28 a Rect plus a list. Below 28 it returns null.
        if (BuildCompat.OooO0oo()) {
            return new DisplayCutout(safeInsets.toPlatformInsets(), boundLeft, boundTop, boundRight, boundBottom, waterfallInsets.toPlatformInsets());
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return new DisplayCutout(safeInsets.toPlatformInsets(), boundLeft, boundTop, boundRight, boundBottom);
        }
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        // On 28 only the non-null bounds are passed, in left, top, right, bottom order, and the
        // waterfall insets are dropped.
        ArrayList<Rect> arrayList = new ArrayList<>();
        if (boundLeft != null) {
            arrayList.add(boundLeft);
        }
        if (boundTop != null) {
            arrayList.add(boundTop);
        }
        if (boundRight != null) {
            arrayList.add(boundRight);
        }
        if (boundBottom != null) {
            arrayList.add(boundBottom);
        }
        // The API 28 constructor takes a Rect, so the safe insets are copied into one field by
        // field.
        return new DisplayCutout(new Rect(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom), arrayList);
    }

    public static DisplayCutoutCompat wrap(Object displayCutout) {
        // A null input gives a null wrapper rather than a wrapper around null.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    public DisplayCutoutCompat(@NonNull EdgeInsets safeInsets, @Nullable Rect boundLeft, @Nullable Rect boundTop, @Nullable Rect boundRight, @Nullable Rect boundBottom, @NonNull EdgeInsets waterfallInsets) {
        this(createDisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom, waterfallInsets));
    }

    public DisplayCutoutCompat(Rect safeInsets, List<Rect> boundingRects) {
        this(Build.VERSION.SDK_INT >= 28 ? new DisplayCutout(safeInsets, boundingRects) : null);
    }

    private DisplayCutoutCompat(Object displayCutout) {
        this.cutout = displayCutout;
    }

    public int getSafeInsetLeft2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((DisplayCutout) this.cutout).getSafeInsetLeft();
        }
        return 0;
    }

    public int getSafeInsetTop2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((DisplayCutout) this.cutout).getSafeInsetTop();
        }
        return 0;
    }

    public int getSafeInsetRight2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((DisplayCutout) this.cutout).getSafeInsetRight();
        }
        return 0;
    }

    public int getSafeInsetBottom2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((DisplayCutout) this.cutout).getSafeInsetBottom();
        }
        return 0;
    }

    @NonNull
    public List<Rect> getBoundingRects2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((DisplayCutout) this.cutout).getBoundingRects();
        }
        return Collections.emptyList();
    }

    @NonNull
    public EdgeInsets getWaterfallInsets2() {
        // Guarded by the same check used when creating a cutout with waterfall insets.
        if (BuildCompat.OooO0oo()) {
            return EdgeInsets.fromPlatformInsets(((DisplayCutout) this.cutout).getWaterfallInsets());
        }
        return EdgeInsets.NONE;
    }

    /**
     * Returns null below API 28.
     */
    @RequiresApi(api = 28)
    public DisplayCutout getDisplayCutout() {
        return (DisplayCutout) this.cutout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DisplayCutoutCompat.class != o.getClass()) {
            return false;
        }
        // Equality and hashing delegate to the wrapped cutout; a null cutout hashes to 0.
        return EqualityUtils.areEqual(this.cutout, ((DisplayCutoutCompat) o).cutout);
    }

    @Override
    public int hashCode() {
        Object obj = this.cutout;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
