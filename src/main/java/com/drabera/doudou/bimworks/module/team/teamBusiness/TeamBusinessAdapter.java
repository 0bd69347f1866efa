/*
 * Feeds a RecyclerView with editable business descriptions and, for a creator, adds one trailing
 * row that holds an add button. The add button posts a BusinessAddEvent for the host to handle;
 * every other row shows one item. Typing in a row writes the trimmed text back into the adapter's
 * own copy and reports the position through OnChangeLitener. Delete asks for confirmation and then
 * calls onItemDeleted; the adapter does not remove the item itself and leaves that to the listener
 * through removeAt or remove.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.BusinessAddEvent;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.BusinessData;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamBusinessAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the adapter's own list, and getItems hands out this same list, so a caller that
     * changes it changes what is shown.
     */
    private ArrayList<BusinessData> items;
    /**
     * Decides three things: whether the extra add row exists, whether descriptions can be edited,
     * and whether delete icons show.
     */
    private boolean isCreator = false;
    private OnChangeLitener listener;

    public TeamBusinessAdapter(Context context, boolean isCreator) {
        this.context = context;
        items = new ArrayList<>();
        this.isCreator = isCreator;
    }

    /**
     * Appends clones rather than the given objects, so edits in rows never touch the caller's
     * list. Null or empty input does nothing. Example: with 2 items already held and 3 added, this
     * calls notifyItemRangeInserted(2, 3).
     */
    public void addAll(List<BusinessData> dataList) {
        if (dataList != null && dataList.size() > 0) {
            int startIndex = items.size();
            for (BusinessData fam : dataList) {
                items.add(fam.clone());
            }
            notifyItemRangeInserted(startIndex, items.size() - startIndex);
        }
    }

    /**
     * Removes by index and redraws every row, which also renumbers the labels of the rows below
     * it.
     */
    public void removeAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * List.remove matches by equals. Since addAll stores clones, an entry is only removed when
     * BusinessData's equals treats the argument as equal to one held here.
     */
    public void remove(BusinessData data) {
        items.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the given object itself rather than a clone, then redraws every row.
     */
    public void add(BusinessData data) {
        int startIndex = items.size();
        items.add(data);
        notifyDataSetChanged();
    }

    public void setOnChangeListener(OnChangeLitener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for the add row; every other type gets a business item
        // row.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_add, parent, false);
                return new BusinessAddHolder(view1);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, parent, false);
                return new BusinessHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so it is not rebound to another position, and the
        // position captured by the listeners below stays with this row.
        holder.setIsRecyclable(false);
        if (holder instanceof BusinessAddHolder) {
            ((BusinessAddHolder) holder).mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new BusinessAddEvent());
                }
            });
        } else {
            final BusinessHolder businessHolder = (BusinessHolder) holder;
            //显示下标
            if (TeamUtil.isChineseLocale()) {
                // The label is the title string followed by the 1-based number, e.g. position 2
                // gives 3. Under a Chinese locale the number is written by
                // TeamUtil.toChineseNumber.
                businessHolder.count.setText(context.getString(R.string.team_business) + TeamUtil.toChineseNumber(position + 1));
            } else {
                businessHolder.count.setText(context.getString(R.string.team_business) + String.valueOf(position + 1));
            }

            final BusinessData data = items.get(position);
            //描述信息
            if (data.getDescription() != null) {
                businessHolder.introduce.setText(data.getDescription());
                // The count shown is the characters left out of 100. A 97-character description
                // gives 3 and keeps #cccccc; at 98 characters it gives 2 and switches to #ff5252.
                int hint = 100 - data.getDescription().length();
                businessHolder.hint.setText(String.valueOf(hint));
                if (hint > 2) {
                    businessHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    businessHolder.hint.setTextColor(Color.parseColor("#ff5252"));
                }
            } else {
                businessHolder.introduce.setText("");
                businessHolder.hint.setText(String.valueOf(100));
                businessHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                // Only viewers are given the empty-description hint; creators keep whatever hint
                // the EditText already has.
                if (!isCreator) {
                    businessHolder.introduce.setHint(R.string.team_business_description_empty_hint);
                }
            }

            //是否可编辑
            if (isCreator) {
                businessHolder.delete.setVisibility(View.VISIBLE);
            } else {
                businessHolder.delete.setVisibility(View.GONE);
            }
            // For viewers the field is disabled, so only a creator's typing can change the text.
            businessHolder.introduce.setEnabled(isCreator);

            //描述信息监听
            businessHolder.introduce.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The remaining count uses the untrimmed text, but the stored description is
                    // trimmed, so trailing spaces use up the count without being saved.
                    int hint = 100 - editable.toString().length();
                    businessHolder.hint.setText(String.valueOf(hint));
                    if (hint > 2) {
                        businessHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        businessHolder.hint.setTextColor(Color.parseColor("#ff5252"));
                    }
                    String description = editable.toString().trim();
                    // Writes into items at the captured position before notifying, so the listener
                    // reads the updated list when it decides whether saving is allowed.
                    items.get(position).setDescription(description);
                    if (listener != null) {
                        listener.onItemChanged(position);
                    }

                }
            });

            //删除按钮
            businessHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is removed here: only the confirm button calls onItemDeleted,
                    // passing the position and the item bound to this row.
                    MaterialDialogUtil.createThemedDialogBuilder(context).content(R.string.team_business_delete_hint)
                            .positiveText(R.string.team_okal)
                            .negativeText(R.string.cancle)
                            .onPositive((dialog, which) -> {
                                if (listener != null) {
                                    listener.onItemDeleted(position, data);
                                }
                            })
                            .build().show();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A creator's list has one extra row for the add button, so an empty creator list still
        // shows one row.
        if (isCreator) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add row is the one just past the last item. Example: with 3 items, position 3 is
        // type 0.
        if (isCreator && position == items.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<BusinessData> getItems() {
        return items;
    }

    //业务项Holder
    class BusinessHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.business_count)
        TextView count;
        @BindView(R.id.et_business)
        EditText introduce;
        @BindView(R.id.et_hint)
        TextView hint;
        @BindView(R.id.itemview)
        LinearLayout itmelayout;

        BusinessHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //添加按钮holder
    class BusinessAddHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.business_add_button)
        LinearLayout mAddButton;

        public BusinessAddHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only set through setOnChangeListener; while it is null, edits and confirmed deletes are not
     * reported.
     */
    public interface OnChangeLitener {
        //子item删除
        void onItemDeleted(int position, BusinessData data);

        //子item描述信息改变
        void onItemChanged(int position);
    }
}
