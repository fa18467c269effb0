package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.base.BasePDFViewActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

/**
 * The agreements come from the backend; a tap opens the agreement's PDF screen, which downloads the
 * file into the SDK's PDF cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolListActivityTest {

    @Test
    public void anAgreementOpensItsDownloadedPdf() {
        Application app = ZlTestSupport.initSdk();
        ProtocolListActivity activity = Robolectric.buildActivity(ProtocolListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("《用户服务协议》", ((TextView) first.itemView.findViewById(R.id.tv_protocol)).getText().toString());

        first.itemView.performClick();
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        String url = next.getStringExtra("url");
        assertEquals(ZlTestSupport.backend().url() + "agreements/service.pdf", url);
        BasePDFViewActivity pdf = AppTestSupport.next(activity, BasePDFViewActivity.class);
        DiskLruCacheHelper cache = new DiskLruCacheHelper(app, "pdffile");
        assertTrue(ZlTestSupport.waitFor(() -> cache.getBytes(url) != null));
        assertTrue(new String(cache.getBytes(url), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertTrue(pdf.findViewById(R.id.pdfView).isShown());
    }
}
