/*
 * Feeds FileModel rows into a RecyclerView and tracks which files are selected. Selection is kept
 * twice: the static selectedIds list, shared by every adapter instance and read by
 * onBindViewHolder to draw the check icon, and the per-instance selectedFiles list, rebuilt from
 * selectedIds when files are replaced or appended. Each list-changing method ends with a notify
 * call so the RecyclerView redraws. Clicks in select mode toggle both lists before the item
 * listener is told, and long clicks reach the listener only for files whose creator id
 * AppManager.isUserId accepts.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so ids chosen in one adapter stay visible to any other adapter until
     * clearSelectedIds or setSelectedIds changes them.
     */
    static List<String> selectedIds = new ArrayList<>();
    private boolean selectMode = false;
    private List<FileModel> selectedFiles = new ArrayList<>();
    private List<FileModel> files = new ArrayList<>();
    private OnItemClickListener<FileModel> itemClickListener;

    /**
     * Built once per adapter from a string resource, so BimApp must already hold its instance when
     * an adapter is created.
     */
    DateFormat dateFormat = new SimpleDateFormat(BimApp.getInstance().getString(R.string.file_date_format));

    /**
     * Keeps the caller's list object as the shared list instead of copying it, so later edits by
     * either side affect both; a null argument keeps the old list.
     */
    public void setSelectedIds(List<String> selectedIds) {
        if (selectedIds != null){
            FileListAdapter.selectedIds = selectedIds;
        }
    }
    public void addSelectedIds(List<String> selectedIds) {

        if (selectedIds != null){
            FileListAdapter.selectedIds.addAll(selectedIds);
        }
    }

    public List<FileModel> getFiles() {
        return files;
    }

    public List<FileModel> getSelectedFiles() {
        return selectedFiles;
    }

    public void clearSelectedIds(){
        selectedIds.clear();
    }

    /**
     * Adds a page at the end and marks those of its files whose ids are already selected. For
     * example, with 10 rows and a page of 5 it notifies an insert of 5 items starting at position
     * 10; a null or empty page changes nothing and sends no notification.
     */
    public void appendFiles(List<FileModel> files){
        if (files != null && files.size() > 0){
            int before = this.files.size();
            this.files.addAll(files);
            if (selectedIds != null && selectedIds.size() > 0) {
                for (FileModel fileModel : files) {
                    if (selectedIds.contains(fileModel.get_id())) {
                        selectedFiles.add(fileModel);
                    }
                }
            }
            notifyItemRangeInserted(before, this.files.size()- before);
        }
    }

    /**
     * Appends only files whose id is not already listed, comparing every new file against every
     * existing one. The duplicates are removed from the caller's own list, which is then added
     * whole, and unlike appendFiles it leaves selectedFiles unchanged.
     */
    public void addNewFiles(List<FileModel> files){
        List<FileModel> preFiles = new ArrayList<>();

        if (files != null && files.size() > 0) {
            for (FileModel fileModel:files){

                for (FileModel allFileModel:this.files){
                    if (fileModel.get_id().equals(allFileModel.get_id())){
                        preFiles.add(fileModel);
                    }
                }
            }

        }

        if (files == null) {
            return;
        }
        files.removeAll(preFiles);
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the given list, so later changes the caller makes to it change what the
     * adapter shows.
     */
    public void setFiles(List<FileModel> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public List<String> getFileIds(){
        List<String> ids = new ArrayList<>();
        for (FileModel fileModel : files) {
            ids.add(fileModel.get_id());
        }
        return ids;
    }

    /**
     * Scans from the end and removes only the last row whose id matches, then redraws the whole
     * list even when nothing was removed.
     */
    public void removeFile(FileModel fileModel){
        for (int i = files.size()-1; i >=0 ; i--) {
            if (TextUtils.equals(files.get(i).get_id(), fileModel.get_id())){
                files.remove(i);
                break;
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Removes every row whose id is in fileIds; walking backwards keeps the indexes of rows not
     * yet checked valid after each removal.
     */
    public void removeFilesByIds(List<String> fileIds){
        for (int i = files.size()-1; i >=0 ; i--) {
            if (fileIds.contains(files.get(i).get_id())){
                files.remove(i);
            }
        }

        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Copies the new files into the existing list instead of keeping the caller's list, and
     * rebuilds selectedFiles from scratch against the shared ids; null counts as an empty list.
     */
    public void replaceFiles(List<FileModel> files){

        if (files == null){
            files = new ArrayList<>();
        }
        this.files.clear();
        this.files.addAll(files);

        selectedFiles.clear();
        if (selectedIds != null && selectedIds.size() > 0) {
            for (FileModel fileModel : files) {
                if (selectedIds.contains(fileModel.get_id())) {
                    selectedFiles.add(fileModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    public static List<String> getSelectedIds() {
        return selectedIds;
    }

    public void clearFiles(){
        if (files != null) {
            files.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<FileModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FileModel fileModel = files.get(position);

        FileHolder fileHolder = (FileHolder) holder;
        if (selectMode){
            fileHolder.select.setVisibility(View.VISIBLE);

            if (selectedIds.contains(fileModel.get_id())){
                fileHolder.select.setImageResource(R.drawable.o_seletcted_icon);
            } else {
                fileHolder.select.setImageResource(R.drawable.o_normal_icon);
            }

        } else {
            fileHolder.select.setVisibility(View.GONE);
        }

        fileHolder.name.setText(fileModel.getName());

        fileHolder.time.setText(dateFormat.format(new Date(fileModel.getUpdatedAt())));
        fileHolder.avater.setImageResource(FileUtil.getFileIcon(fileModel.getName()));
        fileHolder.size.setText(FileUtil.formatFileSize(fileModel.getSize()));
        // The creator name and its label are hidden together when there is no creator or its name
        // is empty.
        if (fileModel.getCreator() != null && !TextUtils.isEmpty(fileModel.getCreator().getName())) {
            fileHolder.user_name.setVisibility(View.VISIBLE);
            fileHolder.user_name_from.setVisibility(View.VISIBLE);
            fileHolder.user_name.setText(fileModel.getCreator().getName());
        } else {
            fileHolder.user_name.setVisibility(View.GONE);
            fileHolder.user_name_from.setVisibility(View.GONE);
        }

        // For category PIC the icon view is also handed to ImageLoader with the file URL, so the
        // type icon set above may be replaced by the picture.
        if (TextUtils.equals(fileModel.getCategory(), "PIC")){
            ImageLoader.loadImage(fileModel.getUrl(),fileHolder.avater,R.drawable.img);
        }

        fileHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a click does nothing, not even toggle the selection. In
                // select mode the id and the model are added or removed together, and only this
                // row is redrawn before the listener hears of the click.
                if (itemClickListener != null) {
                    if (selectMode) {
                        if (!selectedIds.contains(fileModel.get_id())) {
                            selectedIds.add(fileModel.get_id());
                            selectedFiles.add(fileModel);
                        } else {
                            selectedIds.remove(fileModel.get_id());
                            selectedFiles.remove(fileModel);
                        }
                        notifyItemChanged(position);
                    }
                    itemClickListener.onItemClick(fileModel, position);
                }
            }
        });

        fileHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The listener gets the long press only when the file has a creator id that
                // AppManager.isUserId accepts, and returning true then consumes it.
                if (fileModel.getCreator() != null && !TextUtils.isEmpty(fileModel.getCreator().getId())) {
                    if (AppManager.isUserId(fileModel.getCreator().getId())) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemLongClick(fileModel, position);
                            return true;
                        }
                    }
                }
                // Otherwise returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.user_name_from)
        TextView user_name_from;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.name)
        TextView name;

        FileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
