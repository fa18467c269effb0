/*
 * Shows the text passed under "qrCodeContent" below a fixed "扫描结果" title; startActivity writes the
 * extra and initEventAndData reads it back.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.view.DefaultTitleBar;

public class ScanResultActivity extends SimpleActivity {

    @BindView(R.id.actionbar_about)
    DefaultTitleBar actionbarAbout;
    @BindView(R.id.tv_qrcode_content)
    TextView tvQrcodeContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initEventAndData() {
        actionbarAbout.setTitle("扫描结果");
        Intent intent = getIntent();
        // A missing extra gives null, which TextView.setText shows as empty text.
        String content = intent.getStringExtra("qrCodeContent");
        tvQrcodeContent.setText(content);
    }

    public static void startActivity(Context context, String qrCodeContent) {
      // The intent is addressed through setClass, the same as passing the class to the
      // constructor.
      Intent intent=new Intent();
      intent.putExtra("qrCodeContent",qrCodeContent);
      intent.setClass(context,ScanResultActivity.class);
      context.startActivity(intent);
    }
}
