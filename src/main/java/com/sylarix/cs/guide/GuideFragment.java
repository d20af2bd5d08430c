/*
 * Shows a vertical list of fifteen guide pages, a link to a downloadable manual, and buttons that
 * open DownUrlActivityII and DownUrlActivity. onCreateView finds the views and sets the layout
 * manager; onActivityCreated then fills the image list, attaches a GuideAdapter and adds a scroll
 * listener that flips the adapter's scroll flag. While a fling settles, rows bound in that time
 * show a loading placeholder, and once scrolling stops the whole list is rebound with the real
 * images.
 */
package com.sylarix.cs.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.SpaceItemDecoration;
import com.sylarix.cs.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends Fragment {

    private Button btnJump;
    TextView downloadPDF;
    GuideAdapter guideAdapter;
    ImageAutoLoadScrollListener onScrolledLinstener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs recyclerView, which initView already set in onCreateView, so this order
        // has to hold.
        initData();
    }

    private RecyclerView recyclerView;
    private List<Integer> imageList = new ArrayList<>();

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.guideFragment_recycler);
        btnJump = (Button) view.findViewById(R.id.btn_click);

        // A LinearLayoutManager built this way stacks the pages vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //添加下载地址
        downloadPDF = (TextView) view.findViewById(R.id.tip2);

        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownUrlActivityII.class);
                startActivity(intent);
            }
        });
        // 资料下载列表
        view.findViewById(R.id.tv_download_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DownUrlActivity.class));
            }
        });
    }

    private void initData() {
        // Empties imageList, then appends its 15 pages.
        imageList.clear();
        initList();
        guideAdapter = new GuideAdapter(imageList);
        recyclerView.setAdapter(guideAdapter);
        //添加滑动监听事件
        onScrolledLinstener = new ImageAutoLoadScrollListener();
        recyclerView.addOnScrollListener(onScrolledLinstener);
        //分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0,
                CommonUtils.dip2px(getActivity(), 20), false));
        String csdnLink1 = "<a href=\"https://docs.example/appdown/demo/manual-1016.pdf\">点击此处下载完整版操作手册</a>";
        // Html.fromHtml turns the anchor into a clickable span, and LinkMovementMethod makes taps
        // on it open the link.
        downloadPDF.setText(Html.fromHtml(csdnLink1));
        downloadPDF.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initList() {
        imageList.add(R.drawable.guide_1);
        imageList.add(R.drawable.guide_2);
        imageList.add(R.drawable.guide_3);
        imageList.add(R.drawable.guide_4);
        imageList.add(R.drawable.guide_5);
        imageList.add(R.drawable.guide_6);
        imageList.add(R.drawable.guide_7);
        imageList.add(R.drawable.guide_8);
        imageList.add(R.drawable.guide_9);
        imageList.add(R.drawable.guide_10);
        imageList.add(R.drawable.guide_11);
        imageList.add(R.drawable.guide_12);
        imageList.add(R.drawable.guide_13);
        imageList.add(R.drawable.guide_14);
        imageList.add(R.drawable.guide_15);
    }

    /**
     * Drives GuideAdapter's scroll flag from RecyclerView state changes. For example, a fling
     * enters SETTLING, so pages bound as they come into view get placeholders; on IDLE the flag
     * clears and notifyDataSetChanged rebinds every visible row with its image. Dragging clears
     * the flag without a rebind, so rows bound during a drag show their images at once.
     */
    public class ImageAutoLoadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                    guideAdapter.setScrolling(false);
                    guideAdapter.notifyDataSetChanged();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://用户拖动
                    guideAdapter.setScrolling(false);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://滚动并停止的过程中
                    guideAdapter.setScrolling(true);
                    break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Nulls the Fragment's private child manager field through reflection. If the field is
            // missing or cannot be written, the checked exception is rethrown as a
            // RuntimeException, so detaching fails loudly.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the same list the adapter reads, which leaves the adapter with no items.
        imageList.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts any fling still in progress when the fragment pauses.
        recyclerView.stopScroll();
    }
}
