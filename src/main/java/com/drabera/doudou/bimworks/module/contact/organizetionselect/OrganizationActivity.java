/*
 * Lets the user pick organizations from a tree that is loaded one level at a time, then returns
 * the picks to the caller as a parceled list under the "Organizations" extra. Callers build the
 * launch Intent with createIntent, passing the top-level choices, any earlier picks and a limit,
 * where 0 means no limit. OrganizationAdapter holds the live selection. Before each level change
 * the activity copies that selection into selectedOrganizations and passes it back through
 * updateData, because updateData replaces the adapter's list. Branches not yet loaded are fetched
 * through OrgnizationPresenter, whose reply arrives in onChildrenLoaded or onError. Loaded
 * children are attached to their node, so returning to that node needs no new fetch.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.util.DividerUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class OrganizationActivity extends BaseActivity implements OrganizationAdapter.OrganizationClickListener, OrganizationContract.View {

    @BindView(R.id.orgnization_rc)
    RecyclerView mOrgnizationRc;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.select_no)
    TextView mSelectNo;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.title_bar)
    View mTittleBar;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.select_commit)
    TextView mSelectCommit;
    /**
     * The node whose children are on screen. It is null at the top level, where
     * canSelectOrganizations is shown, and back navigation and both load callbacks depend on it.
     */
    private Organization currentOrganization = null;
    private List<Organization> selectedOrganizations;
    /**
     * The list the adapter is showing now. The select-all helpers compare against it by
     * organization ID.
     */
    private List<Organization> currentOrganizations;
    private List<Organization> canSelectOrganizations;
    private OrganizationAdapter adapter;
    /**
     * The maximum number of picks. A value of 0 turns off the cap, both here and in the adapter.
     */
    private int limitSize;
    /**
     * The request code for ShowSelectOrganizationActivity, checked again in onActivityResult.
     */
    private final int requestCode = 1;
    private OrgnizationPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizetion);
        ButterKnife.bind(this);
        // initData has to run after ButterKnife.bind, because it configures the bound
        // RecyclerView.
        initData();
        initView();
    }

    private void initData() {
        canSelectOrganizations = Parcels.unwrap(getIntent().getParcelableExtra("canSelectOrganization"));
        selectedOrganizations = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectOrgnization"));
        limitSize = getIntent().getIntExtra("limitSize", 0);
        presenter = new OrgnizationPresenter(this);
        adapter = new OrganizationAdapter(this);
        mOrgnizationRc.setLayoutManager(new LinearLayoutManager(this));
        mOrgnizationRc.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setSelectionLimit(limitSize);

        // This is assigned before the null checks, so when the extra is missing the two fields end
        // up as separate empty lists.
        currentOrganizations = canSelectOrganizations;

        if (selectedOrganizations == null)
            selectedOrganizations = new ArrayList<>();

        if (canSelectOrganizations == null)
            canSelectOrganizations = new ArrayList<>();
        if (currentOrganizations == null)
            currentOrganizations = new ArrayList<>();


        mOrgnizationRc.addItemDecoration(DividerUtil.createDefaultDivider(this));
        adapter.updateData(currentOrganizations, selectedOrganizations);
    }

    private void initView() {

        mTittleBar.setBackgroundColor(0xffffffff);
        mTitle.setText(getString(R.string.select_orgnization));
        mCommit.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTitle.setTextColor(getResources().getColor(R.color.gray_33));
        mBack.setBackgroundResource(R.drawable.icon_back_lv);
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.all_select));
        // onViewClick tells these four views apart by reference.
        bindClicks(mBack, mCommit, mSelectNo, mSelectCommit);

    }

    /**
     * The extra keys written here must match the ones initData reads.
     */
    public static Intent createIntent(Context context,
                                      List<Organization> canSelectOrganizations,
                                      List<Organization> selectOrgnizations,
                                      int limitSize) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("canSelectOrganization", Parcels.wrap(canSelectOrganizations));
        intent.putExtra("hasSelectOrgnization", Parcels.wrap(selectOrgnizations));
        intent.putExtra("limitSize", limitSize);
        return intent;
    }

    @Override
    public void onChildrenLoaded(String nodeId, List<Organization> organizations) {
        // A null or empty reply marks the node as a leaf. The next icon click then shows its empty
        // list instead of fetching again.
        if (organizations == null || organizations.isEmpty()) {
            organizations = new ArrayList<>();
            currentOrganization.setLeaf(true);
        }
        // Children are attached only when the reply is for the node that is still current and that
        // node has none yet. This caches the branch and gives each child the parent link that
        // navigateBack follows.
        if (TextUtils.equals(currentOrganization.getnNodeID(), nodeId)) {
            if (!currentOrganization.hasChildren()) {
                for (Organization organ : organizations) {
                    organ.setParentNode(currentOrganization);
                }
                currentOrganization.addChildren(organizations);
            }
        }
        // Snapshots the adapter's picks before updateData overwrites them, so picks made on the
        // previous level survive.
        selectedOrganizations.clear();
        selectedOrganizations.addAll(adapter.getSelectedItems());
        currentOrganizations = organizations;

        adapter.updateData(organizations, selectedOrganizations);
        updateCommitButton();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // onChildIconClick made the failed node current, so this steps back to its parent and
        // restores the title. A null parent means the top level.
        if (currentOrganization != null) {
            currentOrganization = currentOrganization.getParentNode();
            mTitle.setText(currentOrganization == null ? getString(R.string.select_orgnization) : currentOrganization.getVcShortName());
        }
    }

    // 子组织点击事件，去加载子组织
    @Override
    public void onChildIconClick(Organization organization) {
        // A node needs a fetch only when it is neither a leaf nor already holding children, and in
        // that case the list changes only when onChildrenLoaded arrives. Otherwise the cached
        // children are shown, or an empty list for a leaf.
        if (!organization.isLeaf() && !organization.hasChildren()) {
            presenter.loadChildren(organization.getnNodeID());
        } else {
            currentOrganizations = organization.getChildren() != null ? organization.getChildren() : new ArrayList<Organization>();
            selectedOrganizations.clear();
            selectedOrganizations.addAll(adapter.getSelectedItems());
            adapter.updateData(currentOrganizations, selectedOrganizations);
            updateCommitButton();
        }
        mTitle.setText(organization.getVcShortName());
        // This is set on every click, because onChildrenLoaded, onError and navigateBack all read
        // it.
        currentOrganization = organization;
    }

    @Override
    public void onItemSelected(Organization organization) {
        // The adapter has already tried to add the item before this runs, so the count includes
        // the item whenever it was accepted. A limit of 0 means there is no cap.
        if (limitSize == 0 || adapter.getSelectedItems().size() < limitSize) {
            mSelectNo.setText(getString(R.string.has_select) + adapter.getSelectedItems().size() + getString(R.string.orgnization_num));
        } else {
            Toast.makeText(this, getString(R.string.orgnization_upper_limit), Toast.LENGTH_SHORT).show();
        }
        updateCommitButton();
    }

    @Override
    public void onItemDeselected(Organization organization) {

        mSelectNo.setText(getString(R.string.has_select) + adapter.getSelectedItems().size() + getString(R.string.orgnization_num));
        updateCommitButton();

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            navigateBack();
        } else if (view == mSelectNo) {
            // Opens the review screen with the adapter's live picks. Any edits come back through
            // onActivityResult.
            ShowSelectOrganizationActivity.start(this, adapter.getSelectedItems(), requestCode);
        } else if (view == mSelectCommit) {
            commitSelection();
        } else if (view == mCommit) {
            // The button's label also serves as its mode: updateCommitButton sets it to select-all
            // or deselect-all based on isAllSelected.
            if (TextUtils.equals(mCommit.getText(), getString(R.string.all_select))) {
                selectAll();
                mSelectNo.setText(getString(R.string.has_select) + adapter.getSelectedItems().size() + getString(R.string.orgnization_num));
            } else if (TextUtils.equals(mCommit.getText(), getString(R.string.all_not_select))) {
                deselectAll();
                mSelectNo.setText(getString(R.string.has_select) + adapter.getSelectedItems().size() + getString(R.string.orgnization_num));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the adapter's selection outright. An empty result sets the
        // hint instead of the count.
        if (resultCode == Activity.RESULT_OK) {
            // this.requestCode is needed because the method parameter shadows the field.
            if (requestCode == this.requestCode) {
                List<Organization> getSelectedOrganizations = ShowSelectOrganizationActivity.getResultOrganizations(data);
                adapter.updateData(currentOrganizations, getSelectedOrganizations);
                if (getSelectedOrganizations.size() > 0) {
                    mSelectNo.setText(getString(R.string.has_select) + adapter.getSelectedItems().size() + getString(R.string.orgnization_num));
                } else {
                    mSelectNo.setHint(getString(R.string.select_orgnization));
                }
            }
        }
    }


    /**
     * 取交集
     **/

    private Organization findMatching(Organization orgnization, List<Organization> orgnizations) {
        // Returns the given organization itself, not the matching list entry, when any entry
        // shares its vcOrganID. Otherwise it returns null.
        for (int i = 0; i < orgnizations.size(); i++) {
            if (TextUtils.equals(orgnization.getVcOrganID(), orgnizations.get(i).getVcOrganID()))
                return orgnization;
        }
        return null;
    }

    /**
     * Keeps, in their original order, the given items whose ID also appears in
     * currentOrganizations.
     */
    private List<Organization> intersectWithCurrent(List<Organization> organizations) {
        List<Organization> unselected = new ArrayList<>();
        for (Organization organization : organizations) {
            if (findMatching(organization, currentOrganizations) != null)
                unselected.add(organization);
        }
        return unselected;
    }

    /**
     * Returns true when every shown row is selected, judged by counting the selected items whose
     * ID is on screen. For example, 3 shown rows with picks matching all 3 gives true. An empty
     * level gives 0 == 0, which is also true.
     */
    private boolean isAllSelected() {
        List<Organization> intersection = intersectWithCurrent(adapter.getSelectedItems());
        return intersection.size() == currentOrganizations.size();
    }

    /**
     * The inverse of findMatching: returns null when the ID is in the list, and the organization
     * itself otherwise.
     */
    private Organization findUnselected(Organization organization, List<Organization> selectOrganizations) {
        for (int i = 0; i < selectOrganizations.size(); i++) {
            if (TextUtils.equals(organization.getVcOrganID(), selectOrganizations.get(i).getVcOrganID()))
                return null;
        }
        return organization;
    }

    /**
     * Returns the items whose ID is not yet in selectedOrganizations, so selectAll adds no
     * duplicates.
     */
    private List<Organization> filterUnselected(List<Organization> organizations) {
        List<Organization> unselected = new ArrayList<>();
        for (Organization organization : organizations) {
            if (findUnselected(organization, selectedOrganizations) != null)
                unselected.add(organization);
        }
        return unselected;
    }

    /**
     * First refreshes selectedOrganizations from the adapter, then appends each shown item not yet
     * selected and pushes the union back. Picks from other levels survive because they remain in
     * the copied list.
     */
    private void selectAll() {
        selectedOrganizations.clear();
        selectedOrganizations.addAll(adapter.getSelectedItems());
        List<Organization> unselected = filterUnselected(currentOrganizations);
        selectedOrganizations.addAll(unselected);
        adapter.updateData(currentOrganizations, selectedOrganizations);
        updateCommitButton();
    }

    //找到在已选列表中，当前组织列表中没有的数据
    private List<Organization> collectSelectedNotInCurrent() {
        List<Organization> orgs = new ArrayList<>();
        for (Organization organization : selectedOrganizations) {
            if (findUnselected(organization, currentOrganizations) != null)
                orgs.add(organization);
        }
        return orgs;
    }

    /**
     * Removes only the shown items from the selection: the adapter receives the picks whose IDs
     * are not on this level. For example, pick A from another level plus pick B on screen leaves
     * just A.
     */
    private void deselectAll() {
        selectedOrganizations.clear();
        selectedOrganizations.addAll(adapter.getSelectedItems());
        List<Organization> selected = collectSelectedNotInCurrent();
        adapter.updateData(currentOrganizations, selected);
        updateCommitButton();
    }

    /**
     * Reads the list that commitSelection stores under the same key.
     */
    public static List<Organization> getResultOrganizations(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("Organizations"));
    }

    public void commitSelection() {
        Intent intent = new Intent();
        // The adapter's own list is wrapped, so it holds picks from every level visited.
        List<Organization> selectedOrganizations = adapter.getSelectedItems();
        intent.putExtra("Organizations", Parcels.wrap(selectedOrganizations));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateCommitButton() {
        // Called after every selection or level change so the toggle label matches the list on
        // screen.
        mCommit.setText(getString(isAllSelected() ? R.string.all_not_select : R.string.all_select));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks up the tree through navigateBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }
        return false;
    }

    /**
     * At the top level, back closes the screen. A node with a parent shows the parent's children.
     * From a root node the top-level list is shown and currentOrganization becomes null, so the next back
     * finishes.
     */
    private void navigateBack() {
        if (currentOrganization == null) {
            finish();
            return;
        }
        if (currentOrganization.getParentNode() != null) {
            List<Organization> pOrganizations = currentOrganization.getParentNode().getChildren();
            // If the parent has no children list, nothing changes and the screen stays on this
            // level.
            if (pOrganizations != null) {
                selectedOrganizations.clear();
                selectedOrganizations.addAll(adapter.getSelectedItems());
                adapter.updateData(pOrganizations, selectedOrganizations);
                currentOrganizations = pOrganizations;
                currentOrganization = currentOrganization.getParentNode();
                updateCommitButton();
                return;
            }
        } else {
            selectedOrganizations.clear();
            selectedOrganizations.addAll(adapter.getSelectedItems());
            List<Organization> orgnlist = new ArrayList<Organization>();
            // currentOrganizations gets a new list rather than the top-level list itself.
            orgnlist.addAll(canSelectOrganizations);
            currentOrganizations = orgnlist;
            currentOrganization = currentOrganization.getParentNode();
            adapter.updateData(orgnlist, selectedOrganizations);
            updateCommitButton();
        }
    }
}
