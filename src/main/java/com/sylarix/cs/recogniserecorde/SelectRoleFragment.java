/*
 * Shows a role-choice screen: the back button finishes the host activity, and each of the two role
 * buttons replaces the contents of the container fragment_content_q with a new MainFragment whose
 * arguments carry a "work_type" string ("I" or "Y"). onCreateView inflates the layout and wires
 * the click listener, and onActivityCreated then fetches the activity's FragmentManager and opens
 * one pending transaction. onClick uses that transaction, commits it and immediately opens a fresh
 * one, so a role click only works once onActivityCreated has run.
 */
package com.sylarix.cs.recogniserecorde;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylarix.cs.R;

/**选择角色页面*/
public class SelectRoleFragment extends Fragment implements View.OnClickListener{

    /**
     * Views are set up once per view creation and the transaction after each commit; onClick relies on all of them being
     * non-null.
     */
    private Button btn_head_back;
    private RelativeLayout btn_self_work;
    private RelativeLayout btn_bank_work;
    private FragmentManager fm;
    private FragmentTransaction transaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_select_role, container, false);
        initCtrl(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initCtrl(View v){
        btn_head_back = (Button)v.findViewById(R.id.btn_head_back);
        btn_head_back.setOnClickListener(this);
        btn_self_work = (RelativeLayout)v.findViewById(R.id.btn_self_work);
        btn_self_work.setOnClickListener(this);
        btn_bank_work = (RelativeLayout)v.findViewById(R.id.btn_bank_work);
        btn_bank_work.setOnClickListener(this);
    }

    /**初始化数据*/
    private void initData(){
        // Uses the activity's manager rather than a child manager, so the replace acts on a
        // container in the activity's layout.
        fm = getActivity().getSupportFragmentManager();
        transaction = fm.beginTransaction();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_head_back:
                // Ends the whole host activity, not just this fragment.
                this.getActivity().finish();
                break;
            case R.id.btn_self_work:{
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                MainFragment mainFragment = new MainFragment();
                Bundle bd = new Bundle();
                // The two role buttons differ only in this value; MainFragment reads it from its
                // arguments.
                bd.putString("work_type", "I");
                mainFragment.setArguments(bd);
                // replace removes every fragment currently in fragment_content_q before adding the
                // new one.
                transaction.replace(R.id.fragment_content_q, mainFragment);
                transaction.commit();
                // A committed transaction cannot be committed again (it throws
                // IllegalStateException), so a new one is opened for the next click.
                transaction = fm.beginTransaction();
            }
            break;
            case R.id.btn_bank_work:{
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                MainFragment mainFragment = new MainFragment();
                Bundle bd = new Bundle();
                bd.putString("work_type", "Y");
                mainFragment.setArguments(bd);
                transaction.replace(R.id.fragment_content_q, mainFragment);
                transaction.commit();
                transaction = fm.beginTransaction();
            }
            break;
        }
    }
}
