// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword:fragmentation, not on Maven Central):
// a plain support-library Fragment, the base the project's fragments extend.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
