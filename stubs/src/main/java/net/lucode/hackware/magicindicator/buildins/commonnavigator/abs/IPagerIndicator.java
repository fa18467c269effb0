// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only): the mark under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** Places the mark under titles.get(position). */
    void onPageSelected(int position, List<View> titles);
}
