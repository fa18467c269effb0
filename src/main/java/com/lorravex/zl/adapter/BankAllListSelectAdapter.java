/*
 * Shows bank names grouped under headings in an expandable list. setData supplies an array of
 * group labels and a parallel list of child label lists, indexed by group position, and then
 * refreshes the list. The view methods read both by position and recycle row views through holders
 * stored in the view tags.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.util.DisplayUtil;

import java.util.List;

public class BankAllListSelectAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] groups;
    private List<List<String>> children;

    public BankAllListSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * groups and childList must line up by index: children.get(i) holds the rows under groups[i].
     */
    public void setData(String[] groups, List<List<String>> childList) {
        this.groups = groups;
        this.children = childList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Only groups is null-checked, so once groups is set, children must hold at least as many
        // lists as there are groups.
        if (groups == null) {
            return 0;
        } else {
            if (children.get(i) == null) {
                return 0;
            } else {
                return children.get(i).size();
            }
        }
    }

    @Override
    public String getGroup(int i) {
        return groups[i];
    }

    @Override
    public String getChild(int groupId, int childId) {
        return children.get(groupId).get(childId);
    }

    @Override
    public long getGroupId(int id) {
        return id;
    }

    @Override
    public long getChildId(int groupId, int childId) {
        return childId;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, reported as stable.
        return true;
    }

    @Override
    public View getGroupView(int groupId, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_all_group, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.label.setText(groups[groupId]);
        return convertView;
    }

    @Override
    public View getChildView(int groupId, int childId, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_all_child, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.label.setText(children.get(groupId).get(childId));
        // The last child of each group uses the background without the divider line.
        childHolder.label.setBackgroundResource(isLastChild ? R.drawable.table_row_background_no_line : R.drawable.table_row_background);
        // The cast assumes the label's parent in the child layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childHolder.label.getLayoutParams();
        // Adds 60dp below only the final child of the final group. For example, with 3 groups only
        // group 2's last row gets the margin. Every other row is reset to 0 because views are
        // recycled.
        params.setMargins(0, 0, 0, isLastChild && groupId == groups.length - 1 ? DisplayUtil.dp2Px(60) : 0);
        childHolder.label.setLayoutParams(params);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupId, int childId) {
        return true;
    }

    class GroupHolder {
        TextView label;

        public GroupHolder(View convertView) {
            // tv_group is looked up once per inflated row, and later binds reuse this reference.
            label = (TextView) convertView.findViewById(R.id.tv_group);

        }
    }

    class ChildHolder {
        TextView label;

        public ChildHolder(View convertView) {
            label = (TextView) convertView.findViewById(R.id.tv_child);
        }
    }
}
