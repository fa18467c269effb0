// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only): a line under the selected tab, as wide as the
// tab (MODE_MATCH_EDGE) or its text (MODE_WRAP_CONTENT).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    private int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private List<View> titles;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void onPageSelected(int position, List<View> titles) {
        this.position = position;
        this.titles = titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) {
            return;
        }
        // the tab's place is read when drawing: a page is selected before the tab row is laid out
        View t = titles.get(position);
        float l = t.getLeft();
        float r = t.getRight();
        if (mode == MODE_WRAP_CONTENT && t instanceof TextView) {
            float w = ((TextView) t).getPaint().measureText(((TextView) t).getText().toString());
            float c = (l + r) / 2;
            l = c - w / 2;
            r = c + w / 2;
        }
        float h = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(l, getHeight() - h, r, getHeight(), paint);
    }
}
