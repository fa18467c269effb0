// Stand-in for the Fragmentation library's SupportFragment (not served by any registry): a plain
// support-library Fragment that the project's base fragments extend.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
