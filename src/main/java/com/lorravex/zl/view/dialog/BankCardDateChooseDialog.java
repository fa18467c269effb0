/*
 * Shows a full-screen month and year picker made of two wheel views and reports the confirmed
 * choice as an "MM/yy" string. newInstance packs the initial date and the year range into the
 * arguments, and onCreate unpacks them. onCreateView binds the layout and runs initView, which
 * turns the date into selectedYear and selectedMonth and fills both wheels. Each wheel's selection
 * listener is handed this dialog. The confirm click formats whatever selectedYear and
 * selectedMonth hold at that moment. Tapping the outer area closes the dialog without a callback.
 */
package com.lorravex.zl.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.adapter.ListWheelAdapter;
import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardDateChooseDialog extends DialogFragment {
    private DateSelectListener onSureClickListener;

    private String date;

    /**
     * These are package-private so the wheel listener classes in this package, which receive this
     * dialog, can reach them. They stay 0 until initView parses a date.
     */
    int selectedYear;
    int selectedMonth;
    /**
     * These are the inclusive bounds of the year wheel. createYearList adds one row per year from
     * startYear to endYear, and getYearIndex measures offsets from startYear.
     */
    private int startYear;
    private int endYear;

    private WheelView.WheelViewStyle wheelViewStyle;

    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();

    private List<String> tempList = new ArrayList<>();

    @BindView(R.id.rl_transfer_bank_view)
    RelativeLayout rlTransferBankView;

    @BindView(R.id.rl_transfer_wheel_view)
    RelativeLayout rlTransferWheelView;

    @BindView(R.id.rl_transfer_wheel_view_btn)
    RelativeLayout rlTransferWheelViewBtn;

    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;

    private View rootView;

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    public void setOnSureClickListener(DateSelectListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public static BankCardDateChooseDialog newInstance(String date, int startYear, int endYear) {
        BankCardDateChooseDialog dialog = new BankCardDateChooseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("startYear", startYear);
        bundle.putInt("endYear", endYear);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentFullscreenDialogTheme);
        Bundle bundle = getArguments();
        date = bundle.getString("date");
        startYear = bundle.getInt("startYear");
        endYear = bundle.getInt("endYear");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_date_picker, container);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        String timeFormat = TimeUtil.getTimeFormat(TimeUtil.getNow(), "MM/yy");
        // A null or empty date falls back to the current month, written in the same "MM/yy"
        // pattern that the picker returns.
        if (StringUtil.isEmpty(date)) {
            date = timeFormat;
        }
        // The "yyyy-M" pattern gives a four-digit year and an unpadded month joined by "-", so a
        // result such as "2027-3" splits into year 2027 and month 3.
        String transTime = TimeUtil.String2Format(date, "MM/yy", "yyyy-M");
        String[] yearMonth = transTime.split("-");
        // With fewer than two parts, the selection fields keep their earlier values, which are 0
        // on first use.
        if (yearMonth.length >= 2) {
            selectedYear = StringUtils.toInt(yearMonth[0]);
            selectedMonth = StringUtils.toInt(yearMonth[1]);
        }
        initWheelView();
    }

    private void initWheelView() {
        wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.textColor = Color.GRAY;
        wheelViewStyle.selectedTextScale = 2;
        wheelViewStyle.borderColor = getActivity().getResources().getColor(R.color.C16);
        wheelViewStyle.selectedTextColor = getActivity().getResources().getColor(R.color.C6);
        wheelViewStyle.textSize = 12;

        // Wheel positions are zero-based. With startYear 2020 and selectedYear 2027 the year wheel
        // starts at index 7, and month 3 maps to index 2, the "3月" row.
        setWheelView(createYearList(), wvYear, getYearIndex(selectedYear));
        setWheelView(createMonthList(), wvMonth, selectedMonth - 1);

        wvYear.setOnWheelItemSelectedListener(new YearWheelSelectListener(this));

        wvMonth.setOnWheelItemSelectedListener(new MonthWheelSelectListener(this));
    }

    /**
     * Applies the shared style and a non-looping five-row window, then sets the data, and only
     * then the selection, so the index refers to the list just supplied.
     */
    private void setWheelView(List<String> strings, WheelView wheelView, int index) {
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ListWheelAdapter<>(getActivity()));
        wheelView.setStyle(wheelViewStyle);
        wheelView.setWheelSize(5);
        wheelView.setWheelData(strings);
        wheelView.setLoop(false);
        wheelView.setSelection(index);
    }

    /**
     * Clears the field list before refilling it, so repeated setup does not append duplicate
     * years.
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

    /**
     * Returns the offset of a year from startYear; for example, 2027 with startYear 2020 gives 7.
     */
    private int getYearIndex(int year) {
        return year - startYear;
    }

    @OnClick(R.id.rl_transfer_bank_view)
    public void onViewCloseClick(View view) {
        close();
    }

    /**
     * Closes first and then reports the choice. dismissAllowingStateLoss does not throw when the
     * host's state has already been saved.
     */
    @OnClick(R.id.rl_transfer_wheel_view_btn)
    public void onViewSureClick(View view) {
        close();
        if (onSureClickListener != null) {
            StringBuilder date = new StringBuilder();
            // Rebuilds the "yyyy-M" form from the current fields (2027 and 3 give "2027-3"), then
            // converts it back to "MM/yy" for the listener.
            date.append(selectedYear).append("-").append(selectedMonth);
            onSureClickListener.onDateSelected(TimeUtil.String2Format(date.toString(), "yyyy-M", "MM/yy"));
        }
    }

    public void close() {
        dismissAllowingStateLoss();
    }
}
