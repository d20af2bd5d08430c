/*
 * Builds each row in code as a vertical layout, with a grey header label above a name label, and
 * reuses rows through a holder kept in the row's tag. A header appears only where the item's index
 * letter differs from the previous item's, so each letter heads a single group only when the list
 * is sorted by that letter.
 */
package com.sylarix.cs.custom_view.slid_list;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.cs.custom_view.base.ListViewAdapter;

import java.util.List;

/**
 * 按字母分组的名称列表（数据须已按 getIndexName 排序）；每组第一行上方显示组字母。
 */
public class SildListAdapter extends ListViewAdapter<SildListDataModel> {

    public SildListAdapter(Context context, List<SildListDataModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 12 dp converted to pixels for this screen; the header uses a quarter of it for its
            // top and bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvIndex = new TextView(context);
            holder.tvIndex.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tvIndex.setPadding(padding, padding / 4, padding, padding / 4);
            holder.tvName = new TextView(context);
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.tvName.setTextColor(Color.BLACK);
            holder.tvName.setPadding(padding, padding, padding, padding);
            layout.addView(holder.tvIndex);
            layout.addView(holder.tvName);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SildListDataModel item = getItem(position);
        char index = item.getIndexName();
        // For example, index letters A, A, B show headers on rows 0 and 2 only.
        boolean firstOfGroup = position == 0 || getItem(position - 1).getIndexName() != index;
        holder.tvIndex.setText(String.valueOf(index));
        // GONE rather than INVISIBLE, so a hidden header takes no space; visibility is set in both
        // directions because a recycled row may arrive with its header shown.
        holder.tvIndex.setVisibility(firstOfGroup ? View.VISIBLE : View.GONE);
        holder.tvName.setText(item.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvIndex;
        TextView tvName;
    }
}
