/*
 * Shows a bottom panel with year, month and day wheels over a dimmed backdrop, and reports the
 * chosen date as a yyyy-MM-dd string. newInstance stores the starting date and year range in the
 * arguments, and onCreate reads them. initView fills any gaps from the server time, then splits
 * the date into the year, month and day fields. Those fields set each wheel's starting position,
 * and the confirm button formats them and passes the result to OnSureClickListener. Tapping the
 * backdrop or confirming runs close(), which plays the opening animations in reverse.
 */
package com.melvezo.maojiuhui.common.date;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.components.wheelview.adapter.ListWheelAdapter;
import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.AnimationUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DateChooseDialog extends DialogFragment {


    @BindView(R.id.rl_date_choose_view)
    RelativeLayout rlDateChooseView;

    @BindView(R.id.rl_wheel_view_btn)
    RelativeLayout rlWheelViewBtn;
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
     * Inclusive bounds of the year wheel; an endYear of 0 means the current server year, which
     * initView resolves.
     */
    private int startYear;
    private int endYear;

    private String selectedDate;

    private WheelView.WheelViewStyle wheelViewStyle;
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    /**
     * The selected date parts, with month and day counted from 1; they keep their current values
     * if the date string does not split into three parts.
     */
    int year;
    int month;
    int day;
    private OnSureClickListener sureClickListener;

    public void setOnSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    public static DateChooseDialog newInstance(String selectedDate, int startYear, int endYear) {
        DateChooseDialog fragment = new DateChooseDialog();
        Bundle args = new Bundle();
        args.putString("date", selectedDate);
        args.putInt("startYear", startYear);
        args.putInt("endYear", endYear);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes an endYear of 0, so the year wheel ends at the current server year.
     */
    public static DateChooseDialog newInstance(String selectedDate, int startYear) {
        return newInstance(selectedDate, startYear, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog itself is created, for the frameless
        // transparent theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);
        Bundle bundle = getArguments();
        selectedDate = bundle.getString("date");
        // 2018 applies only when the arguments lack startYear, and newInstance always sets it.
        startYear = bundle.getInt("startYear", 2018);
        endYear = bundle.getInt("endYear", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_date, container);
        ButterKnife.bind(this, view);
        initView();
        AnimationUtil.startTranslateSelfAnimation(0f, 0f, 1f, 0f, 500, llWheelView);
        AnimationUtil.startAlphaAnimation(0.0f, 0.5f, 500, rlDateChooseView);
        return view;
    }

    private void initView() {
        if (endYear == 0) {
            endYear = TimeUtil.getYear(TimeUtil.getServerTime());
        }

        if (StringUtil.isEmpty(selectedDate)) {
            selectedDate = TimeUtil.getTimeFormat(TimeUtil.getServerTime(), "yyyy-MM-dd");
        }

        // Reformatting to yyyy-M-d drops leading zeros before the split: "2019-03-07" becomes
        // "2019-3-7", giving year 2019, month 3 and day 7.
        String[] dateExplode = TimeUtil.String2Format(selectedDate, "yyyy-MM-dd", "yyyy-M-d").split("-");
        if (dateExplode.length >= 3) {
            year = StringUtils.toInt(dateExplode[0]);
            month = StringUtils.toInt(dateExplode[1]);
            day = StringUtils.toInt(dateExplode[2]);
        }

        initWheelView();
    }


    /**
     * 初始化三个选择数字框
     */
    private void initWheelView() {
        wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.holoBorderColor = Color.GRAY;
        wheelViewStyle.holoBorderWidth = 2;
        wheelViewStyle.textColor = getActivity().getResources().getColor(R.color.C16);
        wheelViewStyle.selectedTextColor = getActivity().getResources().getColor(R.color.C6);
        wheelViewStyle.textSize = 12;

        // Wheel indices start at 0: with startYear 2018 and year 2020 the year wheel starts at
        // index 2, and month 3 and day 7 start at indices 2 and 6.
        setWheelView(createYearList(), wheelYear, getYearIndex(year));
        setWheelView(createMonthList(), wheelMonth, month - 1);
        // The day list is built from the year and month, so February and the 30-day months get the
        // right count.
        setWheelView(createDayList(year, month), wheelDay, day - 1);

        wheelYear.setOnWheelItemSelectedListener(new YearWheelListener(this));
        wheelMonth.setOnWheelItemSelectedListener(new MonthWheelListener(this));
        wheelDay.setOnWheelItemSelectedListener(new DayWheelListener(this));
    }

    private void setWheelView(List<String> data, WheelView wheelView, int defaultIndex) {
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ListWheelAdapter<String>(getActivity()));
        wheelView.setStyle(wheelViewStyle);
        wheelView.setWheelSize(5);
        wheelView.setWheelData(data);
        wheelView.setLoop(false);
        wheelView.setSelection(defaultIndex);
    }

    /**
     * The year, month and day builders clear and refill the same list fields and return them, so a
     * later call changes the contents of a list returned earlier. If startYear is greater than
     * endYear, the year list is empty.
     */
    private List<String> createYearList() {
        yearList.clear();
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i + "年");
        }
        return yearList;
    }

    private List<String> createMonthList() {
        monthList.clear();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "月");
        }
        return monthList;
    }

    final List<String> createDayList(int year, int month) {
        dayList.clear();
        int maxDay = monthDays(year, month);
        for (int i = 1; i <= maxDay; i++) {
            dayList.add(i + "日");
        }
        return dayList;
    }


    /**
     * Gregorian leap rule: 2024 and 2000 give February 29 days, while 1900 and 2023 give 28.
     */
    private int monthDays(int year, int month) {
        if (month == 2) {
            return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? 29 : 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            return 31;
        }
    }

    /**
     * Maps a year to its wheel position, e.g. 2018 to 0 when startYear is 2018; a year before
     * startYear gives a negative index.
     */
    private int getYearIndex(int year) {
        return year - startYear;
    }

    @OnClick(R.id.rl_date_choose_view)
    public void onViewCloseClick(View view) {
        close();
    }

    @OnClick(R.id.rl_wheel_view_btn)
    public void onViewSureClick(View view) {
        // The listener is called as soon as the closing animation starts, not after it ends.
        close();
        if (sureClickListener != null) {
            StringBuilder sb = new StringBuilder();
            // Example: year 2019, month 3 and day 7 build "2019-3-7", which is reformatted to
            // "2019-03-07".
            sb.append(year).append("-").append(month).append("-").append(day);
            String selectedDate = TimeUtil.String2Format(sb.toString(), "yyyy-M-d", "yyyy-MM-dd");
            sureClickListener.onSureClick(selectedDate);
        }
    }

    public void close() {

        // Slides the panel and fades the backdrop using onCreateView's opening values reversed;
        // both run for 500 ms, and CloseAnimationListener receives the panel animation's events.
        Animation animation = AnimationUtil.createTranslateSelfAnimation(0f, 0f, 0f, 1f, 500);
        animation.setAnimationListener(new CloseAnimationListener(this));
        AnimationUtil.startAlphaAnimation(0.5f, 0.0f, 500, rlDateChooseView);
        llWheelView.startAnimation(animation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public interface OnSureClickListener {
        public void onSureClick(String selectedDate);
    }

}
