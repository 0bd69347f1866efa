/*
 * Shows the avatars of picked colleagues as a strip of removable items. A tap removes the entry at
 * the holder's current position from the items list, then tells the listener which colleague was
 * removed. Items whose username appears in the selected list are made non-clickable, so they
 * cannot be removed from this strip.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.support.annotation.NonNull;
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

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ColleaguePickResultBinder extends ItemViewBinder<Colleague, ColleaguePickResultBinder.CoResultHolder> {


    /**
     * Set by reference through setItems. removeItem edits this list, so its order has to match
     * adapter positions.
     */
    private List<Colleague> items; // 带展示的选中数据
    /**
     * Must be set before any bind, because findMatch iterates it.
     */
    private List<Colleague> selected; // 选中数据源
    private OnCoResultItemClick itemClickListener;

    @NonNull
    @Override
    protected CoResultHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.colleague_pick_result_item, parent, false);
        return new CoResultHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CoResultHolder holder, @NonNull final Colleague colleague) {
        ImageLoader.loadAvatar(colleague.getFullAvatarUri(), holder.mAvatar, colleague.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // A holder that is being removed or is not yet laid out has no position, and
                    // removing by that index would fail.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is removed before the listener runs, so the listener already sees
                    // the shortened list.
                    removeItem(position);
                    itemClickListener.onResultItemClick(colleague);
                }
            }
        });

        // This runs after setOnClickListener, which marks the row clickable, so the clickable
        // state set here is the one that takes effect.
        if (findMatch(colleague, selected) != null){
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
        }
    }

    public void setItemClickListener(OnCoResultItemClick listener) {
        this.itemClickListener = listener;
    }

    class CoResultHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.colleague_result_img)
        ImageView mAvatar;

        public CoResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCoResultItemClick {
        void onResultItemClick(Colleague data);
    }

    public void removeItem(int index) {
        items.remove(index);
    }

    /**
     * Returns the argument itself rather than the list entry when any entry shares its username,
     * and null otherwise.
     */
    private Colleague findMatch(Colleague colleague, List<Colleague> selected){
        for (Colleague search : selected){
            if (TextUtils.equals(colleague.getUsername(), search.getUsername())) {
                return colleague;
            }
        }
        return null;
    }

    public void setItems(List<Colleague> result) {
        this.items = result;
    }

    public void setSelected(List<Colleague> selectedList) {
        this.selected = selectedList;
    }

}
