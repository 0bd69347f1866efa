/*
 * Builds a file picker from a tab strip and a pager that holds one FileSelectListFragment per file
 * category, with each page reporting taps back through the OnFileLongClickLitener callbacks. The
 * picked files are kept in the static selectMode, selectedIds and selectedFiles fields. The list
 * pages and FileSelectListAdapter read and write these directly, so every tab sees the same
 * selection. On start, onActivityCreated resets that state, titles the toolbar and builds the
 * pages. The send button returns selectedFiles to the calling activity.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Description: 文件选择Fragment
 * 处理tab分类，FileSelectListFragment
 */
public class FileSelectFragment extends BaseFragment  implements FileSelectListFragment.OnFileLongClickLitener {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * These are reached statically from every page and adapter in this package and outlive this
     * fragment, so loadArguments clears them on each start. handleFileClick adds to and removes
     * from the two lists together.
     */
    static boolean selectMode = true;
    static List<String> selectedIds = new ArrayList<>();
    static List<FileModel> selectedFiles = new ArrayList<>();

    private ToolbarUI toolbar;
    /**
     * Group type taken from the arguments; it chooses the toolbar title and is passed to every
     * list page along with groupId.
     */
    private int type=0;
    private String groupId;
    /**
     * The page at index i is built with FileUtil.getFileTypeName(i) and its tab shows the title at
     * index i, so the position in this array decides which title labels which list; the array's
     * length also sets the page count.
     */
    private int[] fileTypeTitles = {
            R.string.file_type_all,
            R.string.file_type_doc,
            R.string.file_type_zip,
            R.string.file_type_pic,
            R.string.file_type_video,
            R.string.file_type_audio,
            R.string.file_type_other
    };
    /**
     * Filled in setupViewPager before the adapter exists; PagerAdapter.getItem hands out these
     * instances by position.
     */
    private List<FileSelectListFragment> pageFragments = new ArrayList<>();
    PagerAdapter pagerAdapter;

    public static FileSelectFragment newInstance(Bundle args) {
        FileSelectFragment fragment = new FileSelectFragment();
        fragment.setArguments(args == null?new Bundle():args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: type must be read before the title is chosen, and the toolbar must exist
        // before setupViewPager binds clicks to its views.
        loadArguments();
        setupToolbar();
        setupViewPager();
    }

    private void loadArguments() {
        // Static state survives from any earlier picker, so it is reset before any page reads it;
        // otherwise a new picker would open with old picks.
        selectMode = true;
        selectedIds.clear();
        selectedFiles.clear();
        type = getArguments().getInt("com.pactera.hnabim.module.team.ui.fileselect.type", 0);
        groupId = getArguments().getString("com.pactera.hnabim.module.team.ui.fileselect.id");
    }
    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        // 0: 团队文件, 1: 讨论组文件, 2: 我的文件
        switch (type) {
            case 0:
                toolbar.setTitleRes(R.string.file_in_team);
                break;
            case 1:
                toolbar.setTitleRes(R.string.file_in_discuss);
                break;
            case 2:
                toolbar.setTitleRes(R.string.file_in_me);
                break;
        }
        // Send stays disabled until onSelectionChanged sees at least one pick.
        toolbar.setRightText(getString(R.string.file_send));
        toolbar.getRightTextView().setEnabled(false);
        toolbar.setBackVisibility(View.VISIBLE);
    }
    private void setupViewPager() {
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView() );
        // Each page gets its own Bundle with group type, group id and category name, and this
        // fragment as listener, so picks on any tab reach onSelectionChanged.
        for (int i=0;i<fileTypeTitles.length;i++) {
            Bundle args = new Bundle();
            args.putInt("com.pactera.hnabim.module.team.ui.file.fileselect.grouptype", type);
            args.putString("com.pactera.hnabim.module.team.ui.file.fileselect.groupid", groupId);
            args.putString("com.pactera.hnabim.module.team.ui.file.fileselect.filetype", FileUtil.getFileTypeName(i));
            FileSelectListFragment fragment = FileSelectListFragment.newInstance(args);
            fragment.setListener(FileSelectFragment.this);
            pageFragments.add(fragment);
        }

        pagerAdapter = new PagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so custom tab views can only be
        // attached after it, in the loop below.
        tabLayout.setupWithViewPager(viewPager);
        // Both handlers read tab_text from the tab's custom view, so every tab needs one from the
        // loop below before the selection changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(getContext().getResources().getColor(R.color.gray_99));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 was already selected before the listener was added, so onTabSelected never runs
        // for it; its highlight is applied by hand here.
        for (int i=0;i<tabLayout.getTabCount();i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
            if (i==0) {
                ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onViewClick(View view) {
        // Back closes without a result; send returns selectedFiles, wrapped with Parcels, under
        // RESULT_OK.
        if (view == toolbar.getBackImageView()) {
            getActivity().finish();
        } else if (view == toolbar.getRightTextView()) {
            Intent intent = new Intent();
            intent.putExtra("com.pactera.hnabim.module.team.ui.fileselect.files", Parcels.wrap(selectedFiles));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onSelectionChanged(FileModel fileModel) {
        // The count comes from the shared selectedIds, so it covers picks from every tab: with 3
        // picked the title shows file_selected_count with 3 and send is enabled, while at 0 the
        // file_in_me title returns and send is disabled.
        int count = selectedIds.size();
        if (count>0) {
            toolbar.setTitle(getString(R.string.file_selected_count, count));
            toolbar.getRightTextView().setEnabled(true);
        } else {
            toolbar.setTitleRes(R.string.file_in_me);
            toolbar.getRightTextView().setEnabled(false);
        }
    }

    @Override
    public void onSelectLimitExceeded() {
        // A page calls this after it has already undone the pick that would pass nine files.
        ToastUtil.showShortRes(getContext(), R.string.file_send_count_limit);
    }

    @Override
    public void onFileClick(FileModel fileModel) {
    }

    /**
     * Serves the prebuilt pageFragments; its count comes from fileTypeTitles, so both must have
     * the same length.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }
        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return fileTypeTitles.length;
        }

        private View createTabView(int position) {
            View root = LayoutInflater.from( context).inflate(R.layout.tabs_text, null);
            TextView textView = (TextView) root.findViewById(R.id.tab_text);
            textView.setText(fileTypeTitles[position]);
            return root;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(fileTypeTitles[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o != null && ((Fragment) o).getView() == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }
    }
}
