/*
 * Shows a team's projects as editable or read-only cards in a RecyclerView, with a trailing add
 * row when editing is on. The adapter keeps its own list of cloned ProjectData, so text typed into
 * a card updates only that copy, and the owner compares it with its own baseline through
 * getProjects. Each edit calls OnChangeLitener.onItemChanged, and a confirmed delete calls
 * onItemDeleted, which leaves the removal to the listener through removeItem or removeProject.
 * Tapping the add row posts a ProjectAddEvent on the default EventBus instead of inserting a row
 * itself.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.ProjectAddEvent;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamProjectListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing rows; in editable mode the adapter shows one more position than this list holds, for
     * the add row.
     */
    private List<ProjectData> projects;
    /**
     * Fixed at construction; it decides the delete icons, whether the text fields are enabled, the
     * add row and the item count.
     */
    private boolean editable = false;
    /**
     * May stay null; every callback below checks it before calling.
     */
    private OnChangeLitener changeListener;

    /**
     * Appends clones of the given projects and announces only the inserted range: with 2 rows and
     * 3 new ones it notifies positions 2 to 4. Null or empty input changes nothing.
     */
    public void addProjects(List<ProjectData> projects) {
        if (projects != null && projects.size() > 0) {
            int count = this.projects.size();
            for (ProjectData project : projects) {
                this.projects.add(project.clone());
            }
            notifyItemRangeInserted(count, this.projects.size() - count);
        }
    }
    /**
     * Removes by index and rebinds every row, so the count labels and the positions captured by
     * each row's listeners match the shorter list.
     */
    public void removeItem(int index){
        this.projects.remove(index);
        notifyDataSetChanged();
    }
    /**
     * Removes the first element equal to data, as List.remove(Object) does, and rebinds all rows.
     */
    public void removeProject(ProjectData data){
        projects.remove(data);
        notifyDataSetChanged();
    }
    /**
     * Adds the object as given, without cloning, after the last card and just before the add row.
     */
    public void addProject(ProjectData projectData) {
        int count = projects.size();
        projects.add(projectData);
        notifyDataSetChanged();
    }

    public void setChangeListener(OnChangeLitener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onItemChanged is called with the position of the row whose name or description changed;
     * onItemDeleted gets the row's position and its own ProjectData after the user confirms.
     */
    public interface OnChangeLitener {
        void onItemChanged(int count);
        void onItemDeleted(int position, ProjectData projectData);
    }

    public TeamProjectListAdapter(Context context, boolean editable) {
        this.context = context;
        this.projects = new ArrayList<>();
        this.editable = editable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the add row and any other value is a project card, matching
        // getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_add, parent, false);
            return new ProjectAddHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
            return new ProjectHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is taken out of recycling, so a card is not handed to another row while it
        // still carries the watchers below, which capture this position.
        holder.setIsRecyclable(false);
        if (holder instanceof ProjectAddHolder) {
            ((ProjectAddHolder) holder).mAddButton.setOnClickListener(v -> {
                EventBus.getDefault().post(new ProjectAddEvent());
            });
        } else {
            final ProjectHolder viewHolder = (ProjectHolder) holder;
            // Rows are numbered from 1: position 0 shows the project label followed by 1, written
            // through TeamUtil when its locale check is true.
            if (TeamUtil.isChineseLocale()) {
                viewHolder.count.setText(context.getString(R.string.team_create_project) + TeamUtil.toChineseNumber(position+1));
            } else {
                viewHolder.count.setText(context.getString(R.string.team_create_project) + String.valueOf(position + 1));
            }
            // Only editable cards show the delete icon; the name field gets the multi-line flag
            // but is held to one visible line.
            if (editable) {
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.name.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                viewHolder.name.setMaxLines(1);
            } else {
                viewHolder.delete.setVisibility(View.GONE);
            }
            viewHolder.name.setEnabled(editable);
            viewHolder.introduce.setEnabled(editable);
            // This row's project feeds both the texts below and the delete dialog.
            final ProjectData project = projects.get(position);
            if (project.getName() != null) {
                viewHolder.name.setText(project.getName());
            } else {
                viewHolder.name.setText("");
            }
            if (project.getDescription() != null) {
                viewHolder.introduce.setText(project.getDescription());
                // The counter shows how many of 100 characters remain: a 98-character description
                // leaves 2, which is not above 2, so the counter takes the warning colour.
                int surplusNum = 100 - project.getDescription().length();
                viewHolder.hint.setText(String.valueOf(surplusNum));
                if (surplusNum > 2) {
                    viewHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    viewHolder.hint.setTextColor(Color.parseColor("#ff5252"));
                }
            } else {
                viewHolder.introduce.setText("");
                viewHolder.hint.setText(String.valueOf(100));
                viewHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                // The empty notice hint is set only in read-only mode, where the user cannot fill
                // the field.
                if (!editable) {
                    viewHolder.introduce.setHint(R.string.team_project_notice_empty_hint);
                }
            }

            // A new watcher is added on every bind; it writes the trimmed name into this row's
            // project and reports the change.
            viewHolder.name.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;
                private int selectionStart;
                private int selectionEnd;
                private int maxLength = 50;
                private Toast lengthToast = Toast.makeText(context, context.getString(R.string.team_project_name_length_hint), Toast.LENGTH_SHORT);

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // s is the field's own Editable, so by afterTextChanged temp already holds the
                    // edited text and its length is the length after the edit.
                    temp = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    selectionStart = viewHolder.name.getSelectionStart();
                    selectionEnd = viewHolder.name.getSelectionEnd();
                    // 限制50字
                    if (temp.length() > maxLength) {
                        if (lengthToast != null) {
                            lengthToast.show();
                        }
                        // Cuts the overflow just before the cursor: pasting until the text reaches
                        // 53 characters with the cursor at 53 deletes 50 to 53, leaving exactly
                        // 50.
                        s.delete(selectionStart - (temp.length() - maxLength), selectionEnd);
                        int tempSelection = selectionEnd;
                        viewHolder.name.setText(s);
                        viewHolder.name.setSelection(tempSelection);
                    }
                    // Stored trimmed, so leading and trailing spaces never reach the owner's
                    // comparison, while the field itself keeps them.
                    projects.get(position).setName(s.toString().trim());
                    if (changeListener != null) {
                        changeListener.onItemChanged(position);
                    }
                }
            });

            // Recomputes the remaining-characters counter with the same 100 limit and colours as
            // the initial bind, then stores the trimmed description and reports the change.
            viewHolder.introduce.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int surplusNum = 100 - s.toString().length();
                    viewHolder.hint.setText(String.valueOf(surplusNum));
                    if (surplusNum > 2) {
                        viewHolder.hint.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        viewHolder.hint.setTextColor(Color.parseColor("#ff5252"));
                    }
                    projects.get(position).setDescription(s.toString().trim());
                    if (changeListener != null) {
                        changeListener.onItemChanged(position);
                    }
                }
            });

            // Deleting needs confirmation; on the positive button the row's position and project
            // go to the listener, and nothing happens when no listener is set.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialogUtil.createThemedDialogBuilder(context)
                            .content(R.string.team_project_delete_hint)
                            .positiveText(R.string.team_okal)
                            .negativeText(R.string.cancle)
                            .onPositive((dialog, which) -> {
                                if (changeListener != null)
                                    changeListener.onItemDeleted(position,project);
                            }).build().show();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Editable mode adds one position for the add row: 3 projects give 4 items.
        return editable ? (projects.size() + 1) : projects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last project, 3 when there are 3, is type 0, and only in
        // editable mode; all others are cards.
        return (editable && position == projects.size()) ? 0 : 1;
    }

    /**
     * Holder for the trailing add row; ButterKnife.bind fills mAddButton from the row view.
     */
    class ProjectAddHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.project_add_button)
        LinearLayout mAddButton;

        public ProjectAddHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a project card; ButterKnife.bind fills all six fields in the constructor.
     */
    class ProjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview)
        LinearLayout itmelayout;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.project_name)
        EditText name;
        @BindView(R.id.et_hint)
        TextView hint;
        @BindView(R.id.project_introduce)
        EditText introduce;
        @BindView(R.id.project_count)
        TextView count;

        ProjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live list, not a copy: the fragment reads edits from it, and submitProjects
     * removes blank rows from it directly.
     */
    public List<ProjectData> getProjects() {
        return projects;
    }
}
