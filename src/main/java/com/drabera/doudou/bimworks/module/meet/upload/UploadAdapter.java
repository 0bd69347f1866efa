/*
 * A RecyclerView adapter whose item count is always 0, so RecyclerView never asks it to create or
 * bind a view holder. Its nested holder passes null as its item view.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class UploadAdapter extends RecyclerView.Adapter {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    return 0;
  }

  static class UploadHolder extends RecyclerView.ViewHolder {

    protected UploadHolder() {
      super(null);
    }
  }
}
