/*
 * Shows a folder's contents in one RecyclerView list, with all folders first and then all files.
 * Folders use view type 1 and files use view type 0. Selection is kept outside the adapter, in
 * static members of FileGroupFragment: selectMode, selectedFileIds, selectedFolderIds and
 * selectedFolders. The fragment, the bulk select methods and every holder's click handler
 * therefore read and change the same state. setData adopts the given FolderData's own lists, and
 * appendData adds to whichever lists are current, including a caller's lists adopted that way. In
 * select mode, a click toggles the item's selection, redraws that row, and then calls the
 * listener.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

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

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FolderFileListAdapter extends RecyclerView.Adapter<FolderFileListAdapter.MyHolder> {
    /**
     * Assigned in the constructor rather than here. Most methods iterate files without a null
     * check, so it must stay non-null.
     */
    private List<FileModel> files;
    private List<FolderModel> folders = new ArrayList<>();
    /**
     * Only getItemCount checks this, and only for null. Counts and rows come from the files and
     * folders fields.
     */
    private FolderData folderData = new FolderData();
    private OnItemClickLitener listener;
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, FileModel fileModel, FolderModel folderModel);

        void onItemLongClick(View view, int position, FileModel fileModel, FolderModel folderModel);
    }

    /**
     * A null argument or empty lists change nothing and trigger no redraw. Otherwise items are
     * appended and the whole list is redrawn. For example, with 2 folders and 3 files, appending 1
     * folder puts it at position 2 and shifts the files to positions 3 to 5.
     */
    public void appendData (FolderData data){
        if ( data != null  ){
            boolean hasfolders = false;
            boolean hasfiles = false;
            if(data.getFolders() != null && data.getFolders().size() > 0) {
                folders.addAll(data.getFolders());
                hasfolders = true;
            }
            if(data.getFiles() != null && data.getFiles().size() > 0) {
                files.addAll(data.getFiles());
                hasfiles = true;
            }
            if(hasfolders || hasfiles)
                notifyDataSetChanged();
        }
    }
    /**
     * A null argument becomes an empty FolderData. Missing lists are created on the data object
     * itself. The adapter then holds those same lists, so later changes to that FolderData's lists
     * show in the adapter.
     */
    public void setData(FolderData data) {
        if (data == null ){
            data = new FolderData();
        }
        this.folderData = data;
        if ( data.getFolders() == null ){
            data.setFolders(new ArrayList<FolderModel>());
        }
        this.folders = data.getFolders();
        if ( data.getFiles() == null ){
            data.setFiles(new ArrayList<FileModel>());
        }
        this.files = data.getFiles();
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the list has at least one item and every file id and folder id is in
     * the shared selection sets.
     */
    public boolean isAllSelected (){
        for (FileModel file : files ){
            if (! FileGroupFragment.selectedFileIds.contains(file.get_id())){
                return false;
            }
        }
        for (FolderModel folder : folders ){
            if (! FileGroupFragment.selectedFolderIds.contains(folder.get_id())){
                return false;
            }
        }
        // An empty adapter passes both loops without finding anything, so this check makes it
        // report false.
        if ((files != null && files.size() > 0)
                || (folders != null && folders.size() > 0)){
            return true;
        }
        return false;
    }

    /**
     * Does nothing outside select mode. Each folder adds both its id and its model, keeping
     * selectedFolderIds and selectedFolders in step. Files only track ids.
     */
    public void selectAll (){
        if ( FileGroupFragment.selectMode ){
            for (FileModel file : files ){
                if (! FileGroupFragment.selectedFileIds.contains(file.get_id())){
                    FileGroupFragment.selectedFileIds.add(file.get_id());
                }
            }
            for (FolderModel folder : folders ){
                if (! FileGroupFragment.selectedFolderIds.contains(folder.get_id()) ){
                    FileGroupFragment.selectedFolderIds.add(folder.get_id());
                    FileGroupFragment.selectedFolders.add(folder);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only this list's items from the shared selection, leaving other selections intact.
     * Does nothing outside select mode.
     */
    public void deselectAll() {
        if (FileGroupFragment.selectMode) {
            for (FileModel file : files) {
                if (FileGroupFragment.selectedFileIds.contains(file.get_id())) {
                    FileGroupFragment.selectedFileIds.remove(file.get_id());
                }
            }
            for (FolderModel folder : folders) {
                if (FileGroupFragment.selectedFolderIds.contains(folder.get_id())) {
                    FileGroupFragment.selectedFolderIds.remove(folder.get_id());
                    // The model list is matched by id with TextUtils.equals, and the first match
                    // is removed by index.
                    for (int i = FileGroupFragment.selectedFolders.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(FileGroupFragment.selectedFolders.get(i).get_id(), folder.get_id())) {
                            FileGroupFragment.selectedFolders.remove(i);
                            break;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.listener = listener;
    }


    /**
     * Points the default FolderData at the adapter's own lists, so folderData and the two fields
     * start as the same objects.
     */
    public FolderFileListAdapter() {
        folderData.setFolders(folders);
        files = new ArrayList<>();
        folderData.setFiles(files);
    }

    /**
     * Example with 2 folders and 3 files: positions 0 and 1 give 1 (folder), positions 2 to 4 give
     * 0 (file), and anything past that gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < folders.size()) {
            return 1;
        }
        if (position < folders.size() + files.size()) {
            return 0;
        }
        return -1;
    }

    /**
     * Only types 0 and 1 arise for positions below getItemCount; any other type yields null.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
            return new FileHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_list, parent, false);
            return new FolderHolder(view);
        }
        return null;
    }

    /**
     * A file row's index is the position minus the folder count. With 2 folders, position 3 maps
     * to files.get(1).
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Object object;
        if (position < folders.size()) {
            object = folders.get(position);
        } else if (position < folders.size() + files.size()) {
            object = files.get(position - folders.size());
        } else {
            return;
        }
        holder.bind(object, position);
    }

    /**
     * The result is files.size() plus folders.size(); the greater-than-zero checks do not change
     * the sum.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (folderData != null) {
            if (files.size() > 0) {
                size += files.size();
            }
            if (folders.size() > 0) {
                size += folders.size();
            }
        }
        return size;
    }

    /**
     * bind takes an Object and each subclass casts it, so a holder must only be bound to the kind
     * of item its view type was chosen for.
     */
    public abstract class MyHolder extends RecyclerView.ViewHolder {
        MyHolder(View itemView) {
            super(itemView);
        }
        public abstract void bind(Object data, int position);
    }

    public class FolderHolder extends MyHolder {
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.select)
        ImageView select;

        FolderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Object data, final int position) {
            final FolderModel folderModel = (FolderModel) data;
            name.setText(folderModel.getName());
            // The check icon shows only in select mode, and its image reflects whether the
            // folder's id is in the shared selection.
            if (FileGroupFragment.selectMode) {
                select.setVisibility(View.VISIBLE);
                select.setImageResource(FileGroupFragment.selectedFolderIds.contains(folderModel.get_id())?R.drawable.o_seletcted_icon:R.drawable.o_normal_icon);
            } else {
                select.setVisibility(View.GONE);
            }

            itmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the click is ignored entirely, including the selection
                    // toggle.
                    if(listener != null) {
                        if (FileGroupFragment.selectMode) {
                            if (FileGroupFragment.selectedFolderIds.contains(folderModel.get_id())) {
                                FileGroupFragment.selectedFolderIds.remove(folderModel.get_id());
                                // Removes the matching model as well, so selectedFolders keeps
                                // matching selectedFolderIds.
                                for (int i = FileGroupFragment.selectedFolders.size() - 1; i >= 0; i--) {
                                    if (TextUtils.equals(FileGroupFragment.selectedFolders.get(i).get_id(), folderModel.get_id())) {
                                        FileGroupFragment.selectedFolders.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                FileGroupFragment.selectedFolderIds.add(folderModel.get_id());
                                FileGroupFragment.selectedFolders.add(folderModel);
                            }
                            // Uses the position captured when the row was bound.
                            notifyItemChanged(position);
                        }

                        // The listener is called in both modes. The file argument is null for
                        // folder rows.
                        listener.onItemClick(view, position, null, folderModel);
                    }
                }
            });
            itmelayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(listener != null)
                        listener.onItemLongClick(view,position,null, folderModel);
                     // Returning true marks the long press as consumed, so Android does not also
                     // deliver a click for it.
                     return true;
                }
            });
        }
    }


    public class FileHolder extends MyHolder{
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        /**
         * Created once per holder with the default locale's date style, and reused for every item
         * bound to it.
         */
        DateFormat dateFormat;

        FileHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            dateFormat = DateFormat.getDateInstance();
        }

        @Override
        public void bind(Object data, final int position) {
            final FileModel model = (FileModel) data;
            if (FileGroupFragment.selectMode) {
                select.setVisibility(View.VISIBLE);
                select.setImageResource(FileGroupFragment.selectedFileIds.contains(model.get_id()) ? R.drawable.o_seletcted_icon : R.drawable.o_normal_icon);
            } else {
                select.setVisibility(View.GONE);
            }
            name.setText(model.getName());
            time.setText(dateFormat.format(new Date(model.getUpdatedAt())));
            // The file-type icon, chosen from the name, is always set first. Rows with category
            // "PIC" then hand their url to ImageLoader for the same ImageView.
            avater.setImageResource(FileUtil.getFileIcon(model.getName()));
            if ( TextUtils.equals(model.getCategory(),"PIC") ){
                ImageLoader.loadImage(model.getUrl(),avater,R.drawable.img);
            }
            size.setText(FileUtil.formatFileSize(model.getSize()));
            // getCreator() must be non-null for every file, or binding the row fails.
            user_name.setText(model.getCreator().getName());
            itmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (FileGroupFragment.selectMode) {
                            // File selection tracks only ids; unlike folders, no model list is
                            // kept.
                            if (!FileGroupFragment.selectedFileIds.contains(model.get_id())) {
                                FileGroupFragment.selectedFileIds.add(model.get_id());
                            } else {
                                FileGroupFragment.selectedFileIds.remove(model.get_id());
                            }
                            notifyItemChanged(position);
                        }
                        listener.onItemClick(view, position, model,null);
                    }
                }
            });

            itmelayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null)
                        listener.onItemLongClick(view, position,model,null);
                    return true;
                }
            });
        }
    }
}
