package com.app.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.mbms.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class ServiceLocaleUtils {
    private ServiceLocaleUtils() {
    }

    /**
     * Returns the service name in the most suitable locale.
     *
     * @param context     the context whose configured locales are matched
     * @param serviceInfo a {@link ServiceInfo} object representing the service in question.
     * @return localized service name if available, {@code null} otherwise.
     */
    @SuppressLint("BanTargetApiAnnotation")
    @TargetApi(Build.VERSION_CODES.P)
    @Nullable
    public static CharSequence getServiceLocaleName(@NonNull Context context,
                                                    @NonNull ServiceInfo serviceInfo) {
        // This runtime guard matches @TargetApi, so the ServiceInfo locale methods are called only
        // on P and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }

        LocaleList locales = context.getResources().getConfiguration().getLocales();
        int numLanguages = serviceInfo.getNamedContentLocales().size();
        // With no named locales there is nothing to match.
        if (numLanguages == 0) return null;

        // getFirstMatch takes BCP 47 tags, so each Locale is converted. The order follows the
        // set's iteration.
        String[] languages = new String[numLanguages];
        int languageCount = 0;
        for (Locale l : serviceInfo.getNamedContentLocales()) {
            languages[languageCount] = l.toLanguageTag();
            languageCount++;
        }

        Locale bestMatchingLocale = locales.getFirstMatch(languages);
        if (bestMatchingLocale != null)
            return serviceInfo.getNameForLocale(bestMatchingLocale);
        return null;
    }
}
