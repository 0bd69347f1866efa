/*
 * Shows one folder's contents in a RecyclerView as a single list, with all folders first and then
 * all files. The adapter keeps a FolderData plus direct references to its folder and file lists.
 * setData swaps in new lists, appendData adds to the current ones, and item count, view type and
 * binding are all worked out from the two list sizes. Folder rows and file rows get their own
 * holder types, and both report clicks and long clicks to the one OnItemClickLitener with the
 * position and the row's model, the other model argument being null.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoveFolderFileListAdapter extends RecyclerView.Adapter {
    /**
     * The lists start empty and are the same objects held in folderData, so getItemCount and
     * getItemViewType never see null lists.
     */
    private FolderData folderData = new FolderData();
    private List<FolderModel> folders =new ArrayList<>();
    private List<FileModel> files ;

    public MoveFolderFileListAdapter() {
        folderData.setFolders(folders);
        files=new ArrayList<>();
        folderData.setFiles(files);
    }

    public interface OnItemClickLitener {
        /**
         * Exactly one of fileModel and folderModel is non-null, which tells the caller which kind
         * of row was hit.
         */
        void onItemClick(View view, int position, FileModel fileModel,FolderModel folderModel);

        void onItemLongClick(View view, int position, FileModel fileModel,FolderModel folderModel);
    }

    private OnItemClickLitener onItemClickListener;

    /**
     * Adds a page's folders and files to the end of their current lists; because folders always
     * come first, new folders land after the existing folders but before any file. A null
     * argument, or one with no folders and no files, changes nothing and triggers no redraw.
     */
    public void appendData(FolderData folderData){
        if (folderData != null) {
            boolean hasChanged=false;
            if (folderData.getFolders() != null && folderData.getFolders().size() > 0) {
                this.folders.addAll(folderData.getFolders());
                hasChanged=true;
            }
            if (folderData.getFiles() != null && folderData.getFiles().size() > 0) {
                this.files.addAll(folderData.getFiles());
                hasChanged=true;
            }
            if (hasChanged){
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Keeps the given lists by reference, so later appendData calls add into the caller's own
     * FolderData. Null data or null lists become empty ones, which keeps the non-null-list rule
     * the other methods rely on.
     */
    public void setData(FolderData folderData) {
        if (folderData == null) {
            folderData = new FolderData();
        }
        this.folderData =folderData;
        if (this.folderData.getFolders() == null) {
            this.folderData.setFolders(new ArrayList<>());
        }
        this.folders = this.folderData.getFolders();
        if (this.folderData.getFiles() == null) {
            this.folderData.setFiles(new ArrayList<>());
        }
        this.files = this.folderData.getFiles();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        int length = 0;
        if (folderData != null) {
            if (files.size()>0){
                length+=files.size();
            }
            if (folders.size()>0){
                length+=folders.size();
            }
        }
        return length;
    }

    @Override
    public int getItemViewType(int position) {
        // Folders take positions 0 to folders.size()-1 and files take the next files.size()
        // positions; with 2 folders and 3 files, position 1 is a folder and positions 2 to 4 are
        // files.
        if (position < folders.size()) {
            return 1; // folder
        } else if (position < folders.size() + files.size()) {
            return 0; // file
        }
        return -1; // error type
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    /**
     * Picks the layout by the type from getItemViewType: 0 inflates a file row into a FileHolder,
     * 1 a folder row into a FolderHolder.
     */
    public MyHolder createHolder(ViewGroup parent, int viewType) {
        MyHolder holder = null;
        View v;
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
            holder = new FileHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_list, parent, false);
            holder = new FolderHolder(v);
        }
        return holder;
    }

    public void bindHolder(MyHolder holder, int position) {
        // Files are indexed after the folders, so with 2 folders position 3 binds files.get(1);
        // this mirrors getItemViewType, so the holder type always matches the model it is given.
        if (position < folders.size()) {
            holder.bind(folders.get(position), position);
        } else if (position < folders.size() + files.size()) {
            holder.bind(files.get(position - folders.size()), position);
        } else {
            return;
        }
    }

    /**
     * Common base that lets onBindViewHolder bind either row type through one cast; each subclass
     * casts data to its own model.
     */
    public abstract class MyHolder extends RecyclerView.ViewHolder {
        MyHolder(View view) {
            super(view);
        }

        public abstract void bind(Object data, int position);
    }

    public class FileHolder extends MyHolder {
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.user_name_from)
        TextView user_name_from;

        DateFormat dateFormat;
        FileHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A date-only format in the default locale, made once per holder and reused on every
            // bind.
            dateFormat = DateFormat.getDateInstance();
        }

        @Override
        public void bind(Object data, final int position) {
            final FileModel fileModel = (FileModel) data;
            select.setVisibility(View.GONE);
            name.setText(fileModel.getName());
            time.setText(dateFormat.format(new Date(fileModel.getUpdatedAt())));
            avater.setImageResource(FileUtil.getFileIcon(fileModel.getName()));
            size.setText(FileUtil.formatFileSize(fileModel.getSize()));
            // Holders are recycled, so both branches set visibility; the creator name and its
            // label show only when the creator exists and has a non-empty name.
            if (fileModel.getCreator()!=null&&!TextUtils.isEmpty(fileModel.getCreator().getName())){
                user_name.setVisibility(View.VISIBLE);
                 user_name_from.setVisibility(View.VISIBLE);
                 user_name.setText(fileModel.getCreator().getName());
             }else {
                 user_name.setVisibility(View.GONE);
                  user_name_from.setVisibility(View.GONE);
             }


            // The listener field is read at click time, so a listener set later still gets clicks
            // on rows already bound; position is the one captured at this bind, counted across
            // folders and files.
            itmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, fileModel,null);
                    }
                }
            });

            itmelayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, position, fileModel,null);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }
    }

    public class FolderHolder extends MyHolder {
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item_layout)
        LinearLayout itmelayout;
        @BindView(R.id.select)
        ImageView select;

        FolderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Object data, final int position) {
            final FolderModel folderModel = (FolderModel) data;
            // Folder rows set only the name; the icon is not changed here.
            name.setText(folderModel.getName());
            select.setVisibility(View.GONE);
            itmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position,null,folderModel);
                    }
                }
            });

            itmelayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, position,null,folderModel);
                    }
                    return true;
                }
            });
        }
    }

}
