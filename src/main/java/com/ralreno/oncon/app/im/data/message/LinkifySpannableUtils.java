package com.ralreno.oncon.app.im.data.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/** Makes the web addresses, mail addresses and phone numbers of a message text clickable. */
public class LinkifySpannableUtils {

    public static SpannableString setSpan(Context context, SpannableString text) {
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return text;
    }
}
