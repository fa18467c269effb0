// Stand-in for the Fragmentation library's SupportActivity (not served by any registry): a plain
// AppCompatActivity that the project's base activities extend; the back key goes through
// onBackPressedSupport, which screens override and which by default does the usual back.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
