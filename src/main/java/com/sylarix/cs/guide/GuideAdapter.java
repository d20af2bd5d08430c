/*
 * Binds a list of drawable ids to rows made of an image, a page label and a progress bar. A scroll
 * flag, switched by GuideFragment's scroll listener, decides at bind time between the real page
 * and a loading placeholder. Changing the flag does not trigger a rebind, so rows change only when
 * the caller notifies the adapter.
 */
package com.sylarix.cs.guide;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.cs.R;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {
    /**
     * Holds the caller's list object itself, so when the caller clears that list, getItemCount
     * changes as well.
     */
    private List<Integer> images;
    protected boolean scroll;

    public GuideAdapter(List<Integer> imageList) {
        this.images = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guidefragment_imageview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With the flag off, position 0 shows the first drawable and a label numbered 1. With it
        // on, the background is cleared with resource 0, the label is blanked and the progress bar
        // is shown.
        if (!getScrolling()) {
            holder.imageView.setBackgroundResource(images.get(position));
            holder.textView.setText("第" + (position + 1) + "页");
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setBackgroundResource(0);
            holder.textView.setText("");
            holder.progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.guideFragment_image);
            textView = (TextView) view.findViewById(R.id.guideFragment_tv);
            progressBar = (ProgressBar) view.findViewById(R.id.loading);
        }
    }

    public void setScrolling(boolean scroll) {
        // Logs every change of the flag.
        Log.i("scroll----state", "boolean:" + scroll);
        this.scroll = scroll;
    }

    public boolean getScrolling() {
        return scroll;
    }
}
