/*
 * Keeps an editable list of column names behind a RecyclerView, with one single-line EditText per
 * row. Typed text is written straight back into the backing list, so getFilledItems returns what
 * has been typed. Rows can be added empty, added in bulk, removed, or locked read-only with
 * setEditable.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The column names of a form, one editable row each.
 */
public class FormInputAdapter extends RecyclerView.Adapter<FormInputAdapter.InputHolder> {
    /**
     * Holds the row texts. An index in this list equals the adapter position, and the text watcher
     * relies on that.
     */
    private final List<String> items = new ArrayList<>();
    private boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full refresh rebinds every row, and binding is where setEnabled picks up the new flag.
        notifyDataSetChanged();
    }

    public void addEmptyItem() {
        items.add("");
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<String> headers) {
        if (headers != null) {
            items.addAll(headers);
            notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index, because ArrayList.remove throws otherwise.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** The names as typed, empty ones included. */
    public List<String> getFilledItems() {
        List<String> filled = new ArrayList<>();
        for (String item : items) {
            // Each value is trimmed, so "  Date " becomes "Date".
            filled.add(item.trim());
        }
        return filled;
    }

    @Override
    public InputHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditText input = new EditText(parent.getContext());
        input.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setSingleLine(true);
        final InputHolder holder = new InputHolder(input);
        // There is one watcher per holder. It looks up the holder's current position at each edit,
        // so it stays correct after the holder is recycled for another row or rows above it are
        // removed.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // Drops the edit when the holder has no adapter position, for example after its
                // row was removed.
                if (position != RecyclerView.NO_POSITION) {
                    items.set(position, s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(InputHolder holder, int position) {
        holder.input.setText(items.get(position));
        // Hints number the rows from 1, so position 0 shows 列1.
        holder.input.setHint("列" + (position + 1));
        holder.input.setEnabled(editable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InputHolder extends RecyclerView.ViewHolder {
        final EditText input;

        InputHolder(EditText input) {
            super(input);
            this.input = input;
        }
    }
}
