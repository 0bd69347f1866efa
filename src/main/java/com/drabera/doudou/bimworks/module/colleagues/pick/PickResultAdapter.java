/*
 * Shows the chosen colleagues as a strip of avatar chips. items holds the chips in display order,
 * and tapping a chip removes it and then reports it through PickListener.onRemoved so the owner
 * can update its other views. selectedItems holds the colleagues whose chips must not react to
 * taps. Colleagues are matched by username, not by object identity.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PickResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<Colleague> items = new ArrayList<>();
    private PickListener listener;
    private List<Colleague> selectedItems = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the position stored in bindItem; every removal calls
            // notifyDataSetChanged, so all rows rebind and their tags stay current.
            int position = (Integer) v.getTag();
            Colleague colleague = items.get(position);
            removeAt(position);
            // The colleague and its old position are passed on only after the chip has been
            // removed.
            listener.onRemoved(colleague, position);
        }
    }

    public void addItem(Colleague colleague) {
        items.add(colleague);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes only the first chip whose username matches, and does nothing when no chip matches.
     */
    public void removeItem(Colleague colleague) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(colleague.getUsername(), items.get(i).getUsername())) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter what the adapter
     * shows.
     */
    public List<Colleague> getItems() {
        return items;
    }


    public void setItems(List<Colleague> items) {
        // Copies the given list into the adapter's own list, so later changes to the argument do
        // not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int id) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pick_result, parent, false);
        return new ViewHolder(view);
    }


    public void bindItem(ViewHolder viewHolder, int position) {
        Colleague colleague = items.get(position);
        ImageLoader.loadAvatar(colleague.getFullAvatarUri(), viewHolder.iv, colleague.getNickname());
        viewHolder.itemView.setTag(position);
        // setOnClickListener makes the view clickable again, so a recycled row that was locked
        // earlier is unlocked here before the check below decides again; the setClickable(false)
        // call must stay after this line.
        viewHolder.itemView.setOnClickListener(this);
        if (findInList(colleague, selectedItems) != null) {
            viewHolder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void removeAt(int position) {
        items.remove(position);
        notifyDataSetChanged();

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PickListener {
        void onRemoved(Colleague colleague, int position);
    }

    /**
     * Copies the list into the adapter's own list, with null meaning no locked colleagues; rows
     * already on screen are not rebound.
     */
    public void setSelectedItems(List<Colleague> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        selectedItems.clear();
        selectedItems.addAll(list);
    }
    /**
     * Returns the colleague passed in, not the list entry, when any entry has the same username;
     * bindItem only checks the result for null.
     */
    private Colleague findInList(Colleague colleague, List<Colleague> disabledItems) {
        for (Colleague item : disabledItems) {
            if (TextUtils.equals(colleague.getUsername(), item.getUsername())) {
                return colleague;
            }
        }
        return null;
    }
}
