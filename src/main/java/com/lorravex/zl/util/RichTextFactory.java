/*
 * Builds one SpannableStringBuilder in steps. getBuilder seeds a RichSpanner with a first piece,
 * each append records where the new piece begins, and each style setter spans from that point to
 * the current end. Styles therefore land only on the most recent append, and several setters after
 * one append stack on the same range. create hands back the builder itself, while into also turns
 * on link handling when a click span was set.
 */
package com.lorravex.zl.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow style
 * that last piece.
 */
public class RichTextFactory {

    public static RichSpanner getBuilder(Context context) {
        return new RichSpanner(context, "");
    }

    public static RichSpanner getBuilder(Context context, CharSequence text) {
        return new RichSpanner(context, text);
    }

    public static class RichSpanner {
        private final Context context;
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Offset where the latest appended piece begins; every span covers from here up to the
         * builder's current length.
         */
        private int start;
        private boolean clickable;

        RichSpanner(Context context, CharSequence text) {
            this.context = context;
            append(text);
        }

        public RichSpanner append(CharSequence text) {
            // The old length is taken before appending: after "ab", append("cd") sets start to 2,
            // so the setters that follow style only "cd".
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        private RichSpanner span(Object what) {
            // With EXCLUSIVE_EXCLUSIVE, text added later at either edge stays unstyled, so the
            // next append does not grow this span.
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Text size relative to the view's. */
        public RichSpanner setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public RichSpanner setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public RichSpanner setClickSpan(ClickableSpan clickSpan) {
            // Remembered so that into installs LinkMovementMethod; without that the TextView never
            // passes taps to the span.
            clickable = true;
            return span(clickSpan);
        }

        public SpannableStringBuilder create() {
            return builder;
        }

        public void into(TextView textView) {
            if (clickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight colour of 0 is fully transparent, so a tapped piece shows no
                // highlight block.
                textView.setHighlightColor(0);
            }
            textView.setText(builder);
        }

        /** A clickable piece that keeps the text's own colour and has no underline. */
        public abstract static class ClickSpanner extends ClickableSpan {
            @Override
            public void onClick(View widget) {
                onSpannerClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the paint keeps the text's own colour
                // instead of the link colour and draws no underline.
                ds.setUnderlineText(false);
            }

            public abstract void onSpannerClick();

            public void onSpannerLongClick() {
            }
        }
    }
}
