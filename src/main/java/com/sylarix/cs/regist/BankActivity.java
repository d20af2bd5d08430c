/*
 * Lets the user pick a bank from an alphabetical list and returns the pick to the caller. Three
 * index-aligned string lists arrive as intent extras and are zipped into SildListDataModel
 * entries, sorted by index character and shown through SildListAdapter. The SideBar moves the list
 * to the group for a chosen index character. A tap on a row puts that row's name and code in the
 * result with RESULT_OK and closes the activity. onCreate runs initView, initData and initEvent in
 * that order, because data needs the ListView and the listeners read dataList.
 */
package com.sylarix.cs.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.slid_list.SideBar;
import com.sylarix.cs.custom_view.slid_list.SildListAdapter;
import com.sylarix.cs.custom_view.slid_list.SildListDataModel;
import com.sylarix.cs.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankActivity extends BaseActivity{
    /**
     * Public so the calling screen can use the same value when starting this activity and when
     * matching its result.
     */
    public static final int BANKACTIVITY_REQUESTCODE = 520;
    private ListView nameList;
    private SideBar sideBar;
    private TextView indexViewer;
    private List<SildListDataModel> dataList;
    private Button btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        initView();
        initData();
        initEvent();
    }
    /**初始化视图*/
    private void initView(){
        nameList = (ListView) findViewById(R.id.find_main_lv_names);
        sideBar = (SideBar) findViewById(R.id.find_main_ly_indexes);
        indexViewer = (TextView) findViewById(R.id.find_main_tv_indexviewer);
        sideBar.setIndexViewer(indexViewer);
        btn_back = (Button)findViewById(R.id.head_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**初始化数据*/
    private void initData(){
        dataList = new ArrayList<>();
        ArrayList<String> bankNameList = this.getIntent().getStringArrayListExtra("bankNameList");
        ArrayList<String> bankCodeList = this.getIntent().getStringArrayListExtra("bankCodeList");
        ArrayList<String> bankNameUList = this.getIntent().getStringArrayListExtra("bankNameUList");
        // The loop is bounded by bankNameList, so the code and U lists must be at least as long
        // (otherwise IndexOutOfBoundsException), and a missing extra gives a NullPointerException.
        for(int i = 0; i<bankNameList.size(); i++){
            dataList.add(new SildListDataModel(bankNameList.get(i),bankNameUList.get(i),bankCodeList.get(i)));
        }
        //对输入数据进行排序
        Collections.sort(dataList, new Comparator<SildListDataModel>() {
            @Override
            public int compare(SildListDataModel lhs, SildListDataModel rhs) {
                // Compares single-character strings, which orders like comparing the chars;
                // Collections.sort is stable, so banks with the same index keep their intent
                // order.
                return String.valueOf(lhs.getIndexName()).compareTo(
                        String.valueOf(rhs.getIndexName()));
            }
        });
        SildListAdapter adapter = new SildListAdapter(this, dataList);
        nameList.setAdapter(adapter);
    }

    /**初始化事件*/
    private void initEvent(){
        // 选中的银行以 bankName、bankCode 返回给请求方（请求码 520）
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position maps straight into dataList because the adapter was built over this
                // same sorted list.
                intent.putExtra("bankName", dataList.get(position).getName());
                intent.putExtra("bankCode", dataList.get(position).getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sideBar.setOnIndexChoiceChangedListener(new SideBar.OnIndexChoiceChangedListener() {
            @Override
            public void onIndexChoiceChanged(String s) {
                // s must be non-empty. With sorted indexes A,A,C,D: choosing B sets distance 0 at
                // i=0, skips i=1 as a repeat of A, then meets C and selects 0 (the start of the
                // nearest lower group); choosing D selects 3. If every index is lower than s,
                // nothing is selected.
                char index = s.charAt(0);
                int distance = 0;
                for (int i = 0; i < dataList.size(); ++i) {
                    char indexName = dataList.get(i).getIndexName();
                    if (indexName < index) {
                        if (i > 0 && dataList.get(i - 1).getIndexName() == indexName) {
                            continue;
                        }
                        distance = i;
                    } else if (indexName == index) {
                        nameList.setSelection(i);
                        // The '#' group always jumps to the top of the list.
                        if (indexName == '#') {
                            nameList.setSelection(0);
                        }
                        break;
                    } else {
                        nameList.setSelection(distance);
                        break;
                    }
                }
            }
        });
    }
}
