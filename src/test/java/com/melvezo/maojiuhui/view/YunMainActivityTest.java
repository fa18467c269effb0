package com.melvezo.maojiuhui.view;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.melvezo.maojiuhui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class YunMainActivityTest {
    @Test
    public void schemeUriOpensTheScreenWithTheUriParams() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("maojiuhui://app/product/detail?id=5"));
        // Resolution goes by the manifest's intent filters, so this fails if the scheme is
        // declared on another activity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(YunMainActivity.class.getName(), target.activityInfo.name);

        // Makes the intent explicit so Robolectric can build the resolved activity from it.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        YunMainActivity activity = Robolectric.buildActivity(YunMainActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        boolean paramsCopied = false;
        // Every extra is scanned because the test doesn't fix the key; any Bundle extra whose "id"
        // is "5" counts, and |= keeps the flag set once one is found.
        for (String key : activity.getIntent().getExtras().keySet()) {
            Object value = activity.getIntent().getExtras().get(key);
            paramsCopied |= value instanceof Bundle && "5".equals(((Bundle) value).getString("id"));
        }
        assertTrue(paramsCopied);
    }
}
