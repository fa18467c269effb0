package com.lorravex.zl.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridelia.utils.DiskFileUtil;
import com.bridelia.utils.MD5Utils;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.base.BasePDFViewActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The agreements come from the backend; a tap opens the agreement's PDF screen, which downloads the
 * file into the SDK's PDF cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolListActivityTest {

    @Test
    public void anAgreementOpensItsDownloadedPdf() throws Exception {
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
        // the cache commits the download by renaming its entry's file in; read as that file, since a second
        // cache opened on the folder before the commit never learns of the entry
        File saved = new File(DiskFileUtil.getAppCacheDir(app, "pdffile"), MD5Utils.getMD5String(url) + ".0");
        assertTrue(ZlTestSupport.waitFor(saved::exists));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertTrue(pdf.findViewById(R.id.pdfView).isShown());
    }
}
