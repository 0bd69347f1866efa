/*
 * Drives a row of meeting function buttons in a RecyclerView, one item per entry in titles, whose
 * icon and label depend on a checked flag kept per list position. Callers set titles first, then
 * push state through setMuted, setCameraOn and setVideoAudioState, which only write checkedStates.
 * The next bind reads those flags to choose a pressed or normal icon and to swap the mute and
 * camera labels. Tapping an icon reports the title to the listener, flips the flag for every
 * position except 0, and rebinds that item.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

public class FunctionAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Item labels in display order; the code treats a count of 3 or 4 specially when mapping
     * positions onto icon slots and when handling the camera flag.
     */
    private String[] titles;

    /**
     * When true, the item at position 1 is drawn at half alpha and disabled; when false it is
     * drawn normally.
     */
    private boolean enabled;

    private OnItemClickListener<String> itemClickListener;

    /**
     * Indexed by icon slot, not list position: the label swaps in onBindViewHolder treat slot 0 as
     * mute and slot 2 as camera, and slot 3 holds the same drawable in both arrays, so that item
     * looks the same whether checked or not.
     */
    private int[] normalIcons = new int[]{R.drawable.jingyin, R.drawable.mianti, R.drawable.guanbishexiangtou,
            R.drawable.bohaotianjia,
    };
    private int[] pressedIcons = new int[]{R.drawable.jingyin_pressed, R.drawable.mianti_pressed, R.drawable
            .guanbishexiangtou_pressed,
            R.drawable.bohaotianjia,
    };
    /**
     * Checked flag per list position; a missing entry counts as unchecked and is written back as
     * false on the next bind.
     */
    private ArrayMap<Integer, Boolean> checkedStates = new ArrayMap<>();

    public FunctionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Position 0 is treated as mute; taps do not toggle its flag, so it changes through this
     * setter.
     */
    public void setMuted(boolean isMuted) {
        this.checkedStates.put(0, isMuted);
    }

    /**
     * The camera item is checked when the camera is off, which shows its pressed icon and the
     * turn-on-camera label; with any title count other than four the call changes nothing.
     */
    public void setCameraOn(boolean isCameraOn) {
        // 只有四项时第三项才是摄像头开关
        if (this.titles.length == 4)
            this.checkedStates.put(2, !isCameraOn);
    }

    /**
     * Linear search for the item whose title equals the meet_video_audio string. For example, four
     * titles with that string at index 3 set checkedStates[3]; if no title matches, no flag is
     * written.
     */
    public void setVideoAudioState(boolean enabled) {
        int i = 0;
        int size = this.titles.length;
        while ((i < size) && (!this.titles[i].equals(context.getString(R.string.meet_video_audio)))) {
            i++;
        }
        if (i < size) {
            this.checkedStates.put(i, enabled);
        }
    }

    /**
     * Rebinds every item so that position 1 picks up its dimmed or normal look.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_function_video_function, parent, false);
        return new FunctionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FunctionHolder functionHolder = (FunctionHolder) holder;
        // Reset alpha and enabled first, because a recycled holder may still carry the dimmed
        // state from position 1.
        functionHolder.name.setAlpha(1f);
        functionHolder.name.setText(this.titles[position]);
        functionHolder.imageView.setAlpha(1f);
        functionHolder.name.setEnabled(true);
        functionHolder.imageView.setEnabled(true);

        // Example: with three titles, position 2 uses icon slot 3 and skips the camera slot, so it
        // also gets no camera label swap.
        int index = position;
        // 只有三项时，第三项对应图标数组的最后一项
        if (titles.length == 3 && position == 2)
            index = position + 1;
        // Null-safe read, so a position whose flag was never set takes the unchecked branch.
        if ((this.checkedStates.get(position) != null) && (this.checkedStates.get(position).booleanValue())) {
            this.checkedStates.put(position, true);
            ImageLoader.loadImage("", functionHolder.imageView, this.pressedIcons[index]);
            if (index == 0) // 静音
                functionHolder.name.setText(R.string.meet_unmute);
            if (index == 2) // 视频
                functionHolder.name.setText(R.string.turn_on_camera);
        } else {
            this.checkedStates.put(position, false);
            ImageLoader.loadImage("", functionHolder.imageView, this.normalIcons[index]);
            if (index == 0) // 静音
                functionHolder.name.setText(R.string.meet_mute);
            if (index == 2) // 视频
                functionHolder.name.setText(R.string.turn_off_camera);
        }

        if (position == 1) {
            if (this.enabled) {
                functionHolder.name.setAlpha(0.5f);
                functionHolder.imageView.setAlpha(0.5f);
                functionHolder.name.setEnabled(false);
                functionHolder.imageView.setEnabled(false);
            } else {
                functionHolder.name.setEnabled(true);
                functionHolder.imageView.setEnabled(true);
            }
        }

        // The lambda captures the position as it was at bind time. The listener runs before the
        // flag is toggled, so it still sees the old state, and notifyItemChanged then redraws the
        // item with its new icon.
        functionHolder.imageView.setOnClickListener(v -> {
            Boolean isChecked = checkedStates.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(titles[position],
                        position);
            }
            if (position != 0)
                checkedStates.put(position, !isChecked);
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setTitles has been called.
        return titles == null ? 0 : titles.length;
    }

    static class FunctionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.iv_image)
        ImageView imageView;

        @BindView(R.id.tv_meet_file_count)
        TextView meetFileCountTextView;

        public FunctionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
