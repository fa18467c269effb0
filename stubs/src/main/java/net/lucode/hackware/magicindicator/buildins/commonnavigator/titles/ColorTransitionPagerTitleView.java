// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only): a text tab (the colour changes at once).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
