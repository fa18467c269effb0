// Stand-in for the Fragmentation library's SupportActivity (not served by any registry): a plain
// AppCompatActivity that the project's base activities extend.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
