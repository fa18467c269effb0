/*
 * Makes images in rendered message text clickable. When Html reports an img tag, the ImageSpan on
 * the last character of the output is looked up, and a text-image source is split on $ and covered
 * by a ClickableImage that hands full download URLs to the PicTextMsg listener. The opening flag
 * is not checked, so the handler acts on both calls for a tag.
 */
package com.ralreno.oncon.app.im.data.message;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.StringUtils;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class MsgTextImageTagHandler implements Html.TagHandler {

    private Context context;
    private PicTextMsg.OnImageClickListener imageClickListener;

    public MsgTextImageTagHandler(Context context, PicTextMsg.OnImageClickListener imageClickListener) {
        this.context = context;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            // The image placeholder is the last character written, so spans are taken from len-1
            // to len.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String imgURL = images[0].getSource();
            if (TextUtils.isEmpty(imgURL)) {
                // An image with no source gets a TextAppearanceSpan with style 0 over its
                // character.
                output.setSpan(new TextAppearanceSpan(context, 0), len - 1, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (StringUtils.isTextImgMsg(imgURL)) {
                    String[] imgUrls = imgURL.split("\\$");
                    String k = imgUrls[0];
                    String v = imgUrls[1];
                    output.setSpan(new ClickableImage(imgUrls), len - 1, len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public class ClickableImage extends ClickableSpan {

        private String[] parts;

        public ClickableImage(String[] parts) {
            this.parts = parts;
        }

        /**
         * Performs the click action associated with this span.
         */
        @Override
        public void onClick(View widget) {
            if (imageClickListener != null && parts != null) {
                // For a.jpg$b.jpg the listener gets DOWNLOAD_URL plus a.jpg and DOWNLOAD_URL plus
                // b.jpg; with any other part count, only the first URL is passed, with an empty
                // second.
                if (parts.length == 2) {
                    imageClickListener.onImageClick(buildUrl(parts[0]),
                            buildUrl(parts[1]));
                } else {
                    imageClickListener
                            .onImageClick(buildUrl(parts[0]), "");
                }
            }
        }

        private String buildUrl(String end) {
            return Constants.DOWNLOAD_URL
                    + end;
        }

    }

}
