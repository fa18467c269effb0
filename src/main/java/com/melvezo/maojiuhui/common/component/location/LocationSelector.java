/*
 * A form row that shows a chosen chain of areas as one line of text, or a placeholder when nothing
 * is chosen. The constructor inflates layout_form_selector into this layout and binds the title,
 * placeholder, name and arrow views. setSelectedLocation stores the list and, when it has entries,
 * writes the joined names and hides the placeholder; clear reverses both steps.
 */
package com.melvezo.maojiuhui.common.component.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AreaVO;
import com.bridelia.utils.ListUtil;

import java.util.List;

/**
 * 地址选择器
 */

public class LocationSelector extends RelativeLayout {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_SECONDARY = 2;
    public static final int STYLE_TERTIARY = 4;
    public static final int STYLE_QUATERNARY = 3;


    private List<AreaVO> selectedLocation;
    @BindView(R.id.iv_icon_table_row_arrow)
    ImageView ivIconTableRowArrow;
    @BindView(R.id.tv_form_selecor_title)
    TextView tvFormSelecorTitle;
    @BindView(R.id.tv_form_selector_placeHolder)
    TextView tvFormSelectorPlaceHolder;
    @BindView(R.id.tv_form_selector_name)
    TextView tvFormSelectorName;


    public LocationSelector(Context context) {
        this(context, null);
    }

    public LocationSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it, so the bound fields resolve
        // inside this selector.
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_form_selector, this));
    }

    public void setSelectedLocation(List<AreaVO> selectedLocation) {
        this.selectedLocation = selectedLocation;


        // An empty or null list is still stored, but the shown text and placeholder are left as
        // they were.
        if (ListUtil.isNotEmpty(selectedLocation)){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedLocation.size(); i++) {
                AreaVO areaVO = selectedLocation.get(i);
                // Each name is followed by one space, so the names A and B give "A B " with a
                // trailing space.
                stringBuilder.append(areaVO.getName()+" ");
            }
            tvFormSelectorName.setText(stringBuilder.toString());
            tvFormSelectorName.setVisibility(VISIBLE);
            tvFormSelectorPlaceHolder.setVisibility(GONE);
        }
    }

    public List<AreaVO> getSelectedLocation() {
        return selectedLocation;
    }


    public void clear(){
        selectedLocation = null;
        tvFormSelectorName.setVisibility(GONE);
        tvFormSelectorPlaceHolder.setVisibility(VISIBLE);
    }
}
