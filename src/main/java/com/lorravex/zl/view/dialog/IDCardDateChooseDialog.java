/*
 * Shows a year, month and day picker with an optional long-term toggle and reports the result as a
 * "year-month-day" string. newInstance packs whether the toggle is shown and set, the starting
 * date and the year range into arguments; onCreate reads them, and onCreateView binds the views,
 * builds the wheels and starts the opening animations. initView parses the date, initWheelView
 * fills and positions each wheel, and the confirm tap sends the longTerm flag and the year, month
 * and day fields to the listener. Item lists are fields that are cleared and refilled on each
 * build, and the same list object is returned each time.
 */
package com.lorravex.zl.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.adapter.TextWheelAdapter;
import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.AnimationUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class IDCardDateChooseDialog extends DialogFragment {

    @BindView(R.id.rl_date_choose_view)
    RelativeLayout rlDateChooseView;
    @BindView(R.id.rl_wheel_view_btn)
    RelativeLayout rlWheelViewBtn;
    @BindView(R.id.rl_long_term)
    RelativeLayout rlLongTerm;
    @BindView(R.id.tlb_date)
    ToggleButton tlbDate;
    @BindView(R.id.wheel_year)
    WheelView wheelYear;
    @BindView(R.id.wheel_month)
    WheelView wheelMonth;
    @BindView(R.id.wheel_day)
    WheelView wheelDay;
    @BindView(R.id.ll_wheel)
    LinearLayout llWheel;
    @BindView(R.id.ll_wheel_view)
    LinearLayout llWheelView;

    /**
     * Reused by the create methods: each call clears and refills the same list and returns it.
     */
    private List<String> yearItems = new ArrayList<>();
    private List<String> monthItems = new ArrayList<>();
    private List<String> dayItems = new ArrayList<>();
    private OnDateSureListener listener;
    /**
     * Forced back to false in initView when the toggle row is hidden.
     */
    boolean longTerm = false;
    /**
     * Selected date parts, month and day 1-based; set from the date string in initView and read
     * when the user confirms.
     */
    int year,month,day;
    /**
     * Inclusive bounds of the year wheel; a year's wheel position is the year minus startYear.
     */
    private int startYear,endYear;
    private String date;
    private WheelView.WheelViewStyle wheelStyle;
    private boolean showLongTerm = false;


    public void setOnSureClickListener(OnDateSureListener listener){
        this.listener = listener;
    }

    public static IDCardDateChooseDialog newInstance(boolean isShowLongTerm,boolean isLongTerm, String date, int startYear, int endYear) {
        IDCardDateChooseDialog dialog = new IDCardDateChooseDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowLongTerm",isShowLongTerm);
        bundle.putBoolean("isLongTerm", isLongTerm);
        bundle.putString("date", date);
        bundle.putInt("startYear", startYear);
        bundle.putInt("endYear", endYear);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is built.
        setStyle(STYLE_NO_FRAME, R.style.transparentNoTitleDialogTheme);
        Bundle bundle = getArguments();
        longTerm = bundle.getBoolean("isLongTerm");
        // Falls back to false when the key is absent; newInstance always puts it.
        if(bundle.containsKey("isShowLongTerm")){
            showLongTerm = bundle.getBoolean("isShowLongTerm");
        }
        date = bundle.getString("date");
        startYear = bundle.getInt("startYear");
        endYear = bundle.getInt("endYear");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iddate_choose_dialog, container);
        ButterKnife.bind(this,view);
        initView();
        // Slides the wheel panel in and fades the backdrop to 0.5 with a duration of 500; close
        // plays the mirror.
        AnimationUtil.startTranslateSelfAnimation(0.0f,0.0f,1.0f,0.0f,500,llWheelView);
        AnimationUtil.startAlphaAnimation(0.0f,0.5f,500,rlDateChooseView);
        return view;
    }

    private void initView() {
        String nowDate = TimeUtil.getTimeFormat(TimeUtil.getNow(),"yyyy-M-d");
        // A hidden toggle must not yield a long-term result, so longTerm is cleared even if the
        // arguments set it.
        if(!showLongTerm){
            longTerm = false;
            rlLongTerm.setVisibility(View.GONE);
        }else{
            rlLongTerm.setVisibility(View.VISIBLE);
        }
        tlbDate.setChecked(longTerm);
        // Dims the wheels to 0.3 while long term is on.
        llWheel.setAlpha(longTerm ? 0.3f : 1.0f);
        tlbDate.setOnCheckedChangeListener(new IDCardLongTermChangeListener(this));


        // An empty date falls back to today in the same "yyyy-M-d" form that is split below and
        // sent back on confirm.
        if (StringUtil.isEmpty(date)) {
            date = nowDate;
        }
        String[] dateStr = date.split("-");
        // A date with fewer than three parts leaves year, month and day at their previous values,
        // 0 on first use; e.g. "2020-2-29" gives 2020, 2 and 29.
        if(dateStr.length>=3){
            year = StringUtils.toInt(dateStr[0]);
            month = StringUtils.toInt(dateStr[1]);
            day = StringUtils.toInt(dateStr[2]);
        }
        initWheelView();
    }

    private void initWheelView() {

        wheelStyle = new WheelView.WheelViewStyle();
        wheelStyle.borderColor = Color.GRAY; // 灰色
        wheelStyle.borderWidth = 2;
        wheelStyle.textColor = getActivity().getResources().getColor(R.color.C16);
        wheelStyle.selectedTextColor = getActivity().getResources().getColor(R.color.C6);
        wheelStyle.textSize = 12;

        // Wheel positions are zero-based: e.g. startYear 2000 and year 2020 give year index 20,
        // and month 2 gives index 1. The day list is built for the parsed year and month, so a
        // valid day falls within its length.
        setWheelView(createYearList(),wheelYear,getYearIndex(year));
        setWheelView(createMonthList(),wheelMonth, month - 1);
        setWheelView(createDayList(year,month), wheelDay,day - 1);

        // Selection listeners are attached only after the initial positions are set.
        wheelYear.setOnWheelItemSelectedListener(new IDCardYearSelectedListener(this));

        wheelMonth.setOnWheelItemSelectedListener(new IDCardMonthSelectedListener(this));
        wheelDay.setOnWheelItemSelectedListener(new IDCardDaySelectedListener(this));
    }

    /**
     * Applies the shared style and data, turns looping off and only then selects currentItem, so
     * the selection is made against the new data.
     */
    private void setWheelView(List<String> dataItems, WheelView wheelView, int currentItem) {
        wheelView.setSkin(WheelView.Skin.Holo);// 皮肤设置
        wheelView.setWheelAdapter(new TextWheelAdapter(getActivity())); // 文本数据源
        wheelView.setStyle(wheelStyle); // 设置自定义样式
        wheelView.setWheelSize(5);
        wheelView.setWheelData(dataItems); // 数据集合
        wheelView.setLoop(false);
        wheelView.setSelection(currentItem);
    }



    /**
     * 生成年列表，从startYear-endYear
     */
    private List<String> createYearList() {
        // Clearing first keeps repeated calls from appending a second copy of the range.
        yearItems.clear();
        for (int i = startYear; i <= endYear; i++) {
            yearItems.add(String.valueOf(i) + "\u5e74");
        }
        return yearItems;
    }

    /**
     * 生成月列表，1-12
     */
    private List<String> createMonthList() {
        monthItems.clear();
        for (int i = 1; i <= 12; i++) {
            monthItems.add(String.valueOf(i) + "\u6708");
        }
        return monthItems;
    }

    /**
     * 根据年月 生成天列表
     */
    final List<String> createDayList(int year, int month) {
        dayItems.clear();
        // monthDays is evaluated on each loop test but returns the same value; e.g. February 2024
        // gives 29, so labels 1 to 29 with the day suffix.
        for (int i = 1; i <= monthDays(year, month); i++) {
            dayItems.add(String.valueOf(i) + "\u65e5");
        }

        return dayItems;
    }

    /**
     * 根据年 、月 获取对应的月份 天数
     */
    private int monthDays(int year, int month) {

        // A month outside 1 to 12 keeps this default of 31.
        int num = 31;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                num = 31;
                break;
            case 2: // 平年闰年判断
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; e.g.
                // 2024 and 2000 give 29, 1900 gives 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    num = 29;
                } else {
                    num = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                num = 30;
                break;

        }
        return num;
    }

    /**
     * 根据 当前年份和起始年份算出位置
     */
    private int getYearIndex(int year) {
        // Returns the raw offset, not clamped to the list: a year before startYear gives a
        // negative value and one after endYear a value past the last position.
        return year - startYear;
    }

    @OnClick(R.id.rl_date_choose_view)
    public void onViewCloseClick(View v){
        close();
    }

    @OnClick(R.id.rl_wheel_view_btn)
    public void onViewSureClick(View v){
        // close is called before the listener, and both run within the same tap.
        close();
        if (listener != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Numbers are not zero-padded, e.g. 2020, 3 and 5 give "2020-3-5", the form initView
            // parses; the date is sent even when longTerm is true.
            stringBuilder.append(year)
                    .append("-")
                    .append(month)
                    .append("-")
                    .append(day);
            listener.onDateSure(longTerm,stringBuilder.toString());
        }
    }

    /**
     * Reverses the opening animations; this method does not dismiss the dialog itself, and
     * IDCardCloseAnimationListener receives the end of the slide-out.
     */
    public void close() {
        Animation animation = AnimationUtil.createTranslateSelfAnimation(0.0f, 0.0f, 0.0f, 1.0f, 500);
        animation.setAnimationListener(new IDCardCloseAnimationListener(this));
        AnimationUtil.startAlphaAnimation(0.5f, 0.0f, 500, rlDateChooseView);
        llWheelView.startAnimation(animation);
    }

    public interface OnDateSureListener {
        void onDateSure(boolean longTerm,String date);
    }

}
