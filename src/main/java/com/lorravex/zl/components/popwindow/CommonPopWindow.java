/*
 * Builds a popup list of tappable rows from PopWindowBean items and reports the tapped item to a
 * subclass through onClickListener. The constructor inflates the layout, adds one TabRowItemView
 * per item (plus an optional close row), and only then creates the PopupWindow, so every row
 * exists before it is shown. show() and the dismiss listener share the activity's window
 * attributes: show sets the alpha to 0.5 and dismissal sets it back to 1.0. Each row click calls
 * onClickListener and then dismiss().
 */
package com.lorravex.zl.components.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorravex.zl.R;
import com.lorravex.zl.model.data.PopWindowBean;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.view.tabrow.TabRowItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonPopWindow {

    private View anchorView;
    private int gravity;

    private int titleColor;
    private float titleSize;
    private int titleGravity;
    /**
     * window and windowParams are captured once in the constructor and shared by show() and the
     * dismiss listener; the same LayoutParams object is changed and re-applied each time.
     */
    Window window;
    WindowManager.LayoutParams windowParams;
    private boolean showClose;
    private Activity activity;

    private LinearLayout dialogLayout;
    private LinearLayout itemLayout;
    /**
     * The constructor replaces this with the caller's list, so addView appends to that same list;
     * it must not be null, since initPopWindow reads its size.
     */
    private List<PopWindowBean> items = new ArrayList<>();

    PopupWindow popupWindow;

    /**
     * Delegates with showClose false, so no close row is added.
     */
    public CommonPopWindow(Activity activity, View anchorView, int gravity, List<PopWindowBean> items, int titleColor, float titleSize, int titleGravity) {

        this(activity, anchorView, gravity, items, titleColor, titleSize, titleGravity, false);
    }


    public CommonPopWindow(Activity activity, View anchorView, int gravity, List<PopWindowBean> items, int titleColor, float titleSize, int titleGravity, boolean showClose) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.gravity = gravity;
        this.items = items;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
        this.titleGravity = titleGravity;
        this.showClose = showClose;

        this.window = activity.getWindow();
        this.windowParams = activity.getWindow().getAttributes();

        initTab();
    }

    private void initTab() {
        // The inflated layout must contain ll_dialog and ll_item: rows go into ll_item, while
        // ll_dialog's gravity and padding position that block.
        View contentView = View.inflate(activity, R.layout.list_item_longclicked_img, null);
        dialogLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog);
        itemLayout = (LinearLayout) contentView.findViewById(R.id.ll_item);

        dialogLayout.setGravity(gravity);

        // Rows are built here, before the PopupWindow exists, so the content view is complete when
        // it is wrapped.
        initPopWindow();

        // dimAmount is only stored in windowParams here; it takes effect when show() calls
        // setAttributes.
        windowParams.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The width passed here is overridden below by setWidth(-1).
        popupWindow = new PopupWindow(contentView, DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the popup spans
        // the parent width and wraps its rows' height.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-2);
        // A background drawable is set alongside outsideTouchable so that touches outside the
        // popup dismiss it, which in turn runs the alpha-restoring listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Gravity 80 gets an unpadded block with the AnimBottom animation and a flat C1
        // background; any other gravity gets side margins and a rounded background.
        if (80 == gravity) {
            dialogLayout.setPadding(0, 0, 0, 0);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.C1));
        } else {
            // Scales 80 px of a 720-px-wide design to the screen: for a 1080-px screen, 1080 * 80
            // / 720 = 120 px on each side.
            int padding = (int) (DisplayUtil.getScreenWidth() * 80f / 720f);
            dialogLayout.setPadding(padding, 0, padding, 0);
            itemLayout.setBackgroundResource(R.drawable.shape_c1_corner2);
        }

    }

    private void initPopWindow() {
        // Each item becomes a row at its own list index; the close row, if any, is appended after
        // all of them.
        for (int i = 0; i < items.size(); i++) {
            final PopWindowBean spinnerBean = items.get(i);
            createView(spinnerBean, i);
        }
        if (showClose) {
            addClose();
        }
    }

    public void show() {
        // Shown relative to the anchor's window using the constructor's gravity with no offset;
        // the alpha lowered next is restored only by the dismiss listener.
        popupWindow.showAtLocation(anchorView, gravity, 0, 0);

        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

    }

    public void dismiss() {
        // Guarded so that calling dismiss on a popup that is not showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void createView(final PopWindowBean spinnerBean, int index) {
        TabRowItemView tabRowItemView = new TabRowItemView(activity);
        tabRowItemView.setTitleText(spinnerBean.getName());
        tabRowItemView.setTitleGravity(titleGravity);
        tabRowItemView.setTitleSize(titleSize);
        tabRowItemView.setTitleColor(titleColor);
        // Every row except the current last item draws a divider; with 3 items, indices 0 and 1
        // draw a line and index 2 does not.
        tabRowItemView.setIsShowLine(index != (items.size() - 1));
        tabRowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass handler runs before dismiss(), so the popup is still showing while
                // it executes.
                onClickListener(spinnerBean);
                dismiss();
            }
        });

        // Inserting at the item's index keeps item rows ahead of a close row that was already
        // appended.
        itemLayout.addView(tabRowItemView, index);
    }


    private void addClose() {
        TabRowItemView tabRowItemView = new TabRowItemView(activity);
        tabRowItemView.setTitleText("\u53d6\u6d88");
        tabRowItemView.setTitleGravity(titleGravity);
        tabRowItemView.setTitleSize(titleSize);
        tabRowItemView.setTitleColor(titleColor);
        tabRowItemView.setIsShowLine(false);
        tabRowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close row reports a new PopWindowBean built with true instead of a list
                // item, and it is never added to items.
                onClickListener(new PopWindowBean(true));
                dismiss();
            }
        });

        // The close row is wrapped in a full-width C17-colored container with 10 dp top padding,
        // so that colored strip separates it from the item rows.
        LinearLayout neutralLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        neutralLayout.setLayoutParams(layoutParams);
        tabRowItemView.setLayoutParams(layoutParams);

        neutralLayout.setBackgroundColor(activity.getResources().getColor(R.color.C17));
        neutralLayout.setGravity(Gravity.CENTER);
        neutralLayout.setPadding(0, DisplayUtil.dp2Px(10.0F), 0, 0);
        neutralLayout.addView(tabRowItemView);

        itemLayout.addView(neutralLayout);
    }

    public abstract void onClickListener(PopWindowBean spinnerBean);

    /**
     * Appends a row only when the list is non-empty and the new bean's type differs from the last
     * item's; otherwise the call does nothing. The previous last row gets its divider back, and
     * the new row, created at the last index, has none. getChildAt(items.size() - 1) relies on
     * item rows being the first children, ahead of any close row.
     */
    public void addView(PopWindowBean spinnerBean) {
        if (items.size() > 0 && spinnerBean.getType() != items.get(items.size() - 1).getType()) {
            TabRowItemView tabRowItemView = (TabRowItemView) itemLayout.getChildAt(items.size() - 1);
            tabRowItemView.setIsShowLine(true);
            items.add(spinnerBean);
            createView(spinnerBean, items.size() - 1);
        }
    }
}
