/*
 * Shows a two-wheel year and month picker whose range runs from the month of minTime to the
 * current month of TimeUtil.getServerTime(). newInstance packs the minimum and the preselected
 * time into arguments, onCreate unpacks them, and onCreateView binds the views and fills both
 * wheels in initializeView. Year and month labels are numbers with a one-character suffix, which
 * is stripped again whenever a label is parsed back to a number. Confirming starts the exit
 * animations via close and passes the chosen month, with day 1 and zero time fields, through
 * TimeUtil.dataToStamp to the listener.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.adapter.TextWheelAdapter;
import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.AnimationUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * T only types the wheels; the String label lists are cast to List<T> unchecked, which works
 * because generics are erased at run time.
 */
public class DatePickerDialog<T> extends DialogFragment {

    @BindView(R.id.rl_transfer_bank_view)
    RelativeLayout rlTransferBankView;
    @BindView(R.id.wv_year)
    WheelView<T> wvYear;
    @BindView(R.id.wv_month)
    WheelView<T> wvMonth;
    @BindView(R.id.rl_transfer_wheel_view)
    RelativeLayout rlTransferWheelView;
    /**
     * Year labels from getYear; getMonth indexes this list by wheel position, so it must stay in
     * the same order as the year wheel's data.
     */
    private List<String> yearList = new ArrayList<>();
    private OnDateSelectListener listener;
    /**
     * Millisecond time whose year is preselected on the year wheel and whose month is handed to
     * the year selection listener.
     */
    private long checkedTime;
    /**
     * Lower bound in milliseconds, parsed in onCreate; its year starts the year list and its month
     * trims the months of that year.
     */
    private long minTime;
    private WheelView.WheelViewStyle wheelStyle;
    boolean visible = true;

    /**
     * minTime is a millisecond timestamp passed as text; onCreate parses it. checkedTime
     * picks the year selected at start.
     */
    public static DatePickerDialog newInstance(String minTime, long checkedTime) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("time",minTime);
        bundle.putLong("checkedTime", checkedTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is built.
        setStyle(STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);

        checkedTime = getArguments().getLong("checkedTime");
        minTime = StringUtils.toLong(getArguments().getString("time"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_date_picker, container);
        ButterKnife.bind(this, view);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        wheelStyle = new WheelView.WheelViewStyle();
        wheelStyle.borderColor = Color.GRAY; // 灰色
        wheelStyle.borderWidth = 2;
        wheelStyle.textColor = getActivity().getResources().getColor(R.color.C16);
        wheelStyle.selectedTextColor = getActivity().getResources().getColor(R.color.C6);
        wheelStyle.textSize = 12;

        // 年份设置
        wvYear.setSkin(WheelView.Skin.Holo);// 皮肤设置
        wvYear.setWheelAdapter(new TextWheelAdapter(getContext())); // 文本数据源
        wvYear.setStyle(wheelStyle); // 设置自定义样式
        wvYear.setWheelSize(5);
        yearList = getYear();
        // Unchecked cast; the wheel actually holds String labels.
        wvYear.setWheelData((List<T>) yearList); // 数据集合


        // Calendar months are zero-based, hence the +1; e.g. a checkedTime in March gives
        // checkedMonth 3.
        Calendar checkedCalendar = createCalendar(checkedTime);
        int checkedYear = checkedCalendar.get(Calendar.YEAR);
        int checkedMonth = checkedCalendar.get(Calendar.MONTH)+1;

        // The listener is registered before the setSelection call below and receives checkedMonth
        // at construction.
        wvYear.setOnWheelItemSelectedListener(new DatePickerYearSelectedListener(this,checkedMonth));
        // Finds the position whose label, stripped of its suffix, equals the checked year; labels
        // are distinct, so at most one matches, and if none does the selection is left as it was.
        for (int i=0; i<yearList.size(); i++) {
            int year = StringUtils.toInt(yearList.get(i).replace("\u5e74",""));
            if (checkedYear == year)
                wvYear.setSelection(i);
        }


        // 月份设置
        wvMonth.setSkin(WheelView.Skin.Holo);// 皮肤设置
        wvMonth.setWheelAdapter(new TextWheelAdapter(getContext())); // 文本数据源
        wvMonth.setStyle(wheelStyle); // 设置自定义样式
        wvMonth.setWheelSize(5);
        // Built after the year selection is set, so the month list is computed for the preselected
        // year rather than for the first year.
        wvMonth.setWheelData((List<T>) getMonth(wvYear.getSelection())); // 数据集合

        // Opening slides the wheel panel and fades the backdrop from 0 to 0.5 with a duration of
        // 500; close plays the mirror of both.
        AnimationUtil.startTranslateSelfAnimation(0.0f,0.0f,1.0f,0.0f,500, rlTransferWheelView);
        AnimationUtil.startAlphaAnimation(0.0f,0.5f,500,rlTransferBankView);
    }

    /**
     * One label per year from minTime's year to the current server year, inclusive; e.g. a minimum
     * in 2017 and a current year of 2019 give three labels. If the minimum's year is after the
     * current year the list is empty.
     */
    private List<String> getYear() {
        List<String> yearList = new ArrayList<>();
        Calendar minCalendar = createCalendar(minTime);
        Calendar nowCalendar = createCalendar(TimeUtil.getServerTime());
        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = nowCalendar.get(Calendar.YEAR);
        for (int i = minYear; i <= maxYear; i++) {
            yearList.add(String.valueOf(i) + "\u5e74");
        }
        return yearList;
    }

    /**
     * Lists months for the year at the given position of yearList. In the current year (held in
     * minYear) the loop stops after the current month; in minTime's year (held in maxYear) months
     * up to the zero-based Calendar month are skipped, which drops the months before minTime's
     * month. E.g. minTime in March 2018 (Calendar.MONTH 2) gives 3 to 12 for 2018, and a current
     * date in July gives 1 to 7 for the current year; if both years are equal both bounds apply.
     */
    final List<String> getMonth(int position) {
        List<String> monthList = new ArrayList<>();
        Calendar minCalendar = createCalendar(minTime);
        Calendar nowCalendar = createCalendar(TimeUtil.getServerTime());
        // Holds the selected year number, parsed from the label after removing its suffix.
        int chooseMonth = StringUtils.toInt(yearList.get(position).replace("\u5e74", ""));
        int minYear = nowCalendar.get(Calendar.YEAR);
        int maxYear = minCalendar.get(Calendar.YEAR);
        for (int i = 1; i <= 12; i++) {
            if (chooseMonth == minYear && i > (nowCalendar.get(Calendar.MONTH) + 1))
                break;
            if (chooseMonth == maxYear && i <= minCalendar.get(Calendar.MONTH))
                continue;
            monthList.add(String.valueOf(i) + "\u6708");
        }
        return monthList;
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so year and month boundaries
     * follow the device settings.
     */
    private Calendar createCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar;
    }

    public void setOnCheckedListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.rl_transfer_bank_view)
    public void onBank(View v){
        close();
    }

    @OnClick(R.id.rl_transfer_wheel_view_btn)
    public void onBankSure(View v){
        // close only starts animations, so both wheels still hold their selections when they are
        // read below.
        close();
        // Reports day 1 of the selected month with zero time fields; e.g. labels for 2019 and 3
        // become dataToStamp(2019, 3, 1, 0, 0, 0), with the month 1-based as in the label.
        if (listener != null)
            listener.onDateSelected(TimeUtil.dataToStamp(
                    StringUtils.toInt(((String) wvYear.getSelectionItem()) // 年
                            .replace("\u5e74", "")),
                    StringUtils.toInt(((String) wvMonth.getSelectionItem()) // 月
                            .replace("\u6708", "")),
                    1,0,0,0 )); // 日
    }

    /**
     * Plays the reverse of the opening animations; this method does not dismiss the dialog itself,
     * and DatePickerCloseAnimationListener receives the end of the slide-out.
     */
    public void close(){
        Animation animation = AnimationUtil.createTranslateSelfAnimation(0.0f,0.0f,0.0f,1.0f,500);
        animation.setAnimationListener(new DatePickerCloseAnimationListener(this));
        AnimationUtil.startAlphaAnimation(0.5f,0.0f,500,rlTransferBankView);
        rlTransferWheelView.startAnimation(animation);
    }

    public interface OnDateSelectListener {

        /**
         * 日期选择
         */
        void onDateSelected(long timestamps);

    }
}
