/*
 * Shows phone numbers in a RecyclerView and reports the one the user taps. The adapter reads the
 * dialog's phoneNumbers list for both the row count and the row text. A row tap passes that row's
 * number to the listener and then closes the dialog. The cancel button and list fields are filled
 * in by ListDialog_ViewBinding.
 */
package com.drabera.doudou.bimworks.module.userinfo.listdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ListDialog extends Dialog {

    @BindView(R.id.btn_dialog_list_cancel)
    Button mCancle;
    @BindView(R.id.dialog_list_rc)
    RecyclerView mShareRc;

    private OnListItemListener itemListener;
    /**
     * Backs the adapter. It starts empty, so the list shows no rows until numbers are added.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    private Context context;

    /**
     * The dialog is built on the given context and reports picks to the given listener.
     */
    protected ListDialog(Context context, OnListItemListener itemListener) {
        super(context);
        this.context = context;
        this.itemListener = itemListener;
    }

    public interface OnListItemListener {
        void onItemSelected(String phone);
    }

    /**
     * Adapter over phoneNumbers. It inflates rows with the list's context.
     */
    class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.DialogListHolder> {

        class DialogListHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.view_item_list)
            TextView mPhone;

            public  DialogListHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public DialogListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DialogListHolder holder, int position) {
            bindHolder(holder, position);
        }

        public DialogListHolder createHolder(ViewGroup parent, int viewType) {

            // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_item, parent, false);
            return new DialogListHolder(view);
        }

        public void bindHolder(DialogListHolder holder, int position) {
            // position indexes phoneNumbers directly, so it must stay below getItemCount, which is
            // the list's size.
            String phone = phoneNumbers.get(position);
            holder.mPhone.setText(phone);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing and the dialog stays open.
                    if (itemListener != null) {
                        itemListener.onItemSelected(phone);
                        // Dismiss comes after the callback, so the listener runs while the dialog
                        // is still showing.
                        ListDialog.this.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return phoneNumbers.size();
        }
    }

    /**
     * An Action1 that dismisses the dialog it holds; dialog must be set before call runs.
     */
    private static class DismissAction implements Action1<Void> {
        ListDialog dialog;

        @Override
        public void call(Void arg) {
            dialog.dismiss();
        }
    }
}
