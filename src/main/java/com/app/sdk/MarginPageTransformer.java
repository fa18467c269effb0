/*
 * Shifts each ViewPager2 page by the margin times its scroll position, which leaves a gap of the
 * margin between neighbouring pages. transformPage reaches the owning ViewPager2 through the
 * page's parent RecyclerView, then picks the axis from its orientation and the sign from its
 * layout direction.
 */
package com.app.sdk;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int margin;

    public MarginPageTransformer(@Px int margin) {
        androidx.core.util.Preconditions.checkArgumentNonnegative(margin, "Margin must be non-negative");
        this.margin = margin;
    }

    /** Modify margins on the ViewPager's children as it scrolls. */
    @Override
    public void transformPage(@NonNull View view, float position) {
        ViewPager2 viewPager = getViewPager(view);
        // Example: a margin of 20 and a position of -0.5 give an offset of -10, and a page at
        // position 1 moves 20 px further out.
        float offset = margin * position;
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Right-to-left layouts put later pages on the left, so the sign is flipped.
            view.setTranslationX(viewPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -offset : offset);
        } else {
            view.setTranslationY(offset);
        }
    }

    /** The page view is managed by a {@link ViewPager2} instance. */
    private ViewPager2 getViewPager(@NonNull View view) {
        ViewParent parent = view.getParent();
        ViewParent parentParent = parent.getParent();

        // Only the ViewPager2 layout of page, then RecyclerView, then ViewPager2 is accepted. A
        // page placed anywhere else throws.
        if (parent instanceof RecyclerView && parentParent instanceof ViewPager2) {
            return (ViewPager2) parentParent;
        } else {
            throw new IllegalStateException(
                    "Expected the page view to be managed by a ViewPager2 instance.");
        }
    }
}
