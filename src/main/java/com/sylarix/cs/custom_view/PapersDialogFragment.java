/*
 * Dialog fixed to the bottom of the screen that lists strings, each with a checkbox, and reports
 * through a listener whether the user checked every one. onCreateDialog builds the window and
 * wires the confirm and close buttons, and onActivityCreated, which runs afterwards, reads the
 * list from the arguments and attaches the adapter. Checked rows are tracked by position in
 * checkResults, which the row checkboxes, allCheck, setList and dismiss all share.
 * setClickListener has to be called before either button is pressed.
 */
package com.sylarix.cs.custom_view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.base.RecyclerBaseAdapter;
import com.sylarix.cs.custom_view.base.ViewHolder;

import java.util.ArrayList;

public class PapersDialogFragment extends DialogFragment {
    private ArrayList<String> dataList;
    private RecyclerView rvPaperList;
    private Button btnConfirm;
    private ImageButton ibClose;
    private RecyclerBaseAdapter<String> adapter;
    /**
     * Holds only checked positions, because unchecked ones are removed, so its size always equals
     * the number of checked rows.
     */
    private SparseArray<Boolean> checkResults = new SparseArray<>();
    /**
     * Both buttons call this listener with no null check, so it must be set before the dialog is
     * shown.
     */
    private ConfirmClickListener clickListener;


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is set directly on the Dialog, so views are found through
        // dialog.findViewById rather than a fragment view.
        final Dialog dialog = new Dialog(getContext(), R.style.Dialog_Bottom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_paper_list);
        // Tapping outside does not dismiss the dialog, so the user has to use confirm or close.
        dialog.setCanceledOnTouchOutside(false);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        window.setAttributes(lp);
        rvPaperList = (RecyclerView) dialog.findViewById(R.id.rv_papers_list);
        btnConfirm = (Button) dialog.findViewById(R.id.btn_paper_confirm);
        ibClose = (ImageButton) dialog.findViewById(R.id.ib_close);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; the listener receives the result and decides what to
                // do next.
                clickListener.onClick(allCheck());
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(false);
            }
        });
        return dialog;
    }

    /**
     * Compares the list size with the checked count: 4 items with 4 checked gives true, and 4
     * items with 3 checked gives false. A null list gives false, while an empty list with nothing
     * checked gives true.
     */
    private boolean allCheck() {
        return !(dataList == null || dataList.size() != checkResults.size());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments that carry a string ArrayList under the key list.
        Bundle bundle = getArguments();
        dataList = bundle.getStringArrayList("list");
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // rvPaperList was already found in onCreateDialog, which runs before this method.
        rvPaperList.setLayoutManager(layout);
        adapter = new RecyclerBaseAdapter<String>(getContext(), dataList) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_papers, parent, false);
                return new ViewHolder(view);
            }

            @Override
            protected void bindDataForView(ViewHolder holder, String item, final int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_papers_item);
                textView.setText(item);
                AppCompatCheckBox checkBox = ((AppCompatCheckBox) holder.getView(R.id.cb_check));
                // The old listener is removed first. Otherwise setChecked on a recycled view would
                // fire the previous row's listener and change that row's entry.
                checkBox.setOnCheckedChangeListener(null);
                // Positions missing from the array count as unchecked.
                checkBox.setChecked(checkResults.get(position, false));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only true is stored and unchecking removes the entry, which keeps the
                        // array size equal to the checked count that allCheck compares.
                        if (isChecked) {
                            checkResults.put(position, isChecked);
                        } else {
                            checkResults.remove(position);
                        }
                    }
                });

            }
        };
        rvPaperList.setAdapter(adapter);
    }

    public PapersDialogFragment.ConfirmClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does nothing until onActivityCreated has built the adapter. After that it swaps in the new
     * list and clears all checks, so marks on old positions do not carry over to the new items.
     */
    public void setList(ArrayList<String> mList) {
        if (adapter != null) {
            dataList = mList;
            checkResults.clear();
            adapter.notifyDataSetChanged(dataList);
        }

    }

    @Override
    public void dismiss() {
        // Clearing here means a later show of the same instance starts with nothing checked; the
        // list and adapter are kept.
        super.dismiss();
        checkResults.clear();
    }

    /**
     * Confirm passes true only when every row is checked and false otherwise, and close always
     * passes false.
     */
    public interface ConfirmClickListener {
        void onClick(boolean checked);
    }
}
