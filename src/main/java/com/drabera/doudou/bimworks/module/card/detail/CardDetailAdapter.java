/*
 * Shows a card's details as a list that mixes header rows and field rows, each built from one
 * ItemData. The view type (1 for headers, 2 for the rest) picks the layout and holder.
 * onBindViewHolder then sets the title, value, divider, line mode, invite button or registered
 * marker, and colour. Taps go to OnContentClickListener: the invite button reports the row's
 * value, and a confirmed single tap on a highlighted value reports that value through a gesture
 * detector shared by all rows. setItems swaps the whole list and redraws it.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import java.util.List;

public class CardDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ItemData> items;
    private OnContentClickListener listener;

    /**
     * One detector serves every row; each touch on a value re-installs its double-tap listener
     * with that row's data before the event is fed in.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Keeps the given list reference and redraws every row; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setItems(List<ItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    CardDetailAdapter(Context _ctx, List<ItemData> _data, OnContentClickListener listener) {
        this.context = _ctx;
        this.items = _data;
        this.listener = listener;

        // The base SimpleOnGestureListener handles nothing itself; the listener that matters is
        // set on each touch in bindHolder.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for HEADER rows; every other value gets a field row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail_header, parent, false);
            return new CardDetailHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail, parent, false);
            return new CardDetailHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ItemData data = items.get(i);

        // The cast relies on getItemViewType having given this position the matching holder type.
        if (data.getType() == ItemType.HEADER) {
            CardDetailHeaderHolder headerHolder = (CardDetailHeaderHolder) h;
            headerHolder.headerContent.setText(data.getTitle());
        } else {
            final CardDetailHolder holder = (CardDetailHolder) h;

            // A field row right after a header hides its divider, and one after another field row
            // shows it. Example: for [header, name, mobile], the name row hides its divider and
            // the mobile row shows it.
            if (i > 0) {
                ItemData preData = items.get(i - 1);
                if (preData.getType() == ItemType.HEADER) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

            holder.label.setText(data.getTitle());
            holder.value.setText(data.getValue());

            // Name, mobile, work phone and fax stay on one line and end in an ellipsis, while
            // other values may wrap. Both branches set both properties because holders are reused
            // and would otherwise keep the previous row's mode.
            if (data.getType() == ItemType.NAME || data.getType() == ItemType.MOBILE || data.getType()==ItemType.WORK_PHONE || data.getType() == ItemType.FAX) {
                holder.value.setSingleLine();
                holder.value.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.value.setSingleLine(false);
                holder.value.setEllipsize(null);
            }

            bindHolder(holder, data);
        }
    }

    private void bindHolder(final CardDetailHolder holder, final ItemData data) {
        // Only mobile rows show the button area. Unregistered numbers get the invite button, and
        // registered ones get the registered label instead.
        if (data.getType() == ItemType.MOBILE) {
            holder.buttonContainer.setVisibility(View.VISIBLE);
            if (!data.isRegistered()) {
                holder.invite.setVisibility(View.VISIBLE);
                holder.registered.setVisibility(View.GONE);
                // The listener captures this row's data, so a reused holder gets a new listener on
                // each bind.
                holder.invite.setOnClickListener((v) -> {
                    if (listener != null) listener.onInviteClick(data.getValue());
                });
            } else {
                holder.invite.setVisibility(View.GONE);
                holder.registered.setVisibility(View.VISIBLE);
            }
        } else {
            holder.buttonContainer.setVisibility(View.GONE);
        }

        // The highlight colour needs both a non-empty value and the highlighted flag; for example,
        // a highlighted row with an empty value still gets gray_22.
        if (!TextUtils.isEmpty(data.getValue()) && data.isHighlighted()) {
            holder.value.setTextColor(ContextCompat.getColor(holder.value.getContext(), R.color.gradientStart));
        } else {
            holder.value.setTextColor(ContextCompat.getColor(holder.value.getContext(), R.color.gray_22));
        }

        // Returning false leaves the touch to the text view's own handling, so the detector only
        // watches the event.
        holder.value.setOnTouchListener((v,event)->{
            gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onSingleTapConfirmed fires only once the detector has ruled out a double
                    // tap, so a double tap reports nothing. Values that are not highlighted report
                    // nothing either.
                    if (listener != null && data.isHighlighted())
                        listener.onValueClick(data.getValue());
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });

            gestureDetector.onTouchEvent(event);

            return false;
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for HEADER and 2 for every other type, the two cases onCreateViewHolder tells
        // apart.
        return items.get(position).getType() == ItemType.HEADER ? 1 : 2;
    }


    class CardDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_label)
        TextView label;
        @BindView(R.id.tv_card_value)
        TextView value;
        @BindView(R.id.button_container)
        FrameLayout buttonContainer;
        @BindView(R.id.btn_invite)
        Button invite;
        @BindView(R.id.tv_registered)
        TextView registered;
        @BindView(R.id.divider)
        View divider;

        CardDetailHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class CardDetailHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text)
        TextView headerContent;

        CardDetailHeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Both callbacks receive the row's value text. Invite clicks come only from mobile rows, while
     * value clicks come from any highlighted row.
     */
    public interface OnContentClickListener {
        void onInviteClick(String phoneNumber);

        void onValueClick(String phoneNumber);
    }

}
