/*
 * Hosts an FRA_HnaFiles list in layout_file_content and drives it with a keyword that the user
 * types or speaks. Voice results are spliced into the search box at the cursor, and voice
 * recognition is started only through the generated permission dispatcher once RECORD_AUDIO is
 * granted. The search button and the keyboard's search action both lead to performSearch. That
 * method wraps the trimmed keyword in a FileOrg of type "search" and hands it to the fragment,
 * which loadData must already have created.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.fragment.FRA_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.HNAVoiceInput;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ACT_FileSearch extends ACT_Base {

    @BindView(R.id.btn_search)
    Button img_search;
    @BindView(R.id.layout_base_root)
    MyBlurLayout layout_base_root;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.img_voiceinput)
    ImageView img_voiceinput;
    private ToolbarUI toolbar;
    private FRA_HnaFiles fileFragment;
    private HNAVoiceInput voiceInput;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_file_search;
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.file_search));
        voiceInput = new HNAVoiceInput(this);
        voiceInput.setupVoiceInput(img_voiceinput, layout_base_root, new HNAVoiceInput.OnVoiceRecognizedCallback() {
            @Override
            public void onRecognized(String text) {
                // getSelectionStart and getSelectionEnd return -1 when the box has no cursor, so
                // both are clamped to 0. Text is then inserted at the start instead of the replace
                // call failing on a negative index.
                int start = Math.max(searchEditText.getSelectionStart(), 0);
                int end = Math.max(searchEditText.getSelectionEnd(), 0);
                // A selection made backwards has its start after its end, so min and max order the
                // range. For example, start 5 and end 2 replace characters 2 to 5 with the
                // recognized text.
                searchEditText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ACT_FileSearchPermissionsDispatcher.dispatchPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through ACT_FileSearchPermissionsDispatcher after the audio permission is
     * granted. The null check covers a call that arrives before initViews has created voiceInput.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void startVoiceInput(){
        if (voiceInput != null) {
            voiceInput.showRecognizer();
        }
    }

    @Override
    protected void loadData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fileFragment = new FRA_HnaFiles();
        transaction.replace(R.id.layout_file_content, fileFragment, "fraHnaFiles");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindEvents() {
        bindClicks(img_search);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
            }
            // Returning false reports the action as unconsumed, so the default editor handling
            // still runs after the search starts.
            return false;
        });
    }

    @Override
    public void onViewClick(View view) {
        if (view == img_search) {
            performSearch();
        }
        // The button is handled first, and the base class's click handling still runs for every
        // view.
        super.onViewClick(view);
    }

    private void performSearch() {
        String keyword = searchEditText.getText().toString().trim();
        // A blank or all-space entry trims to "" and is ignored: the keyboard stays open and the
        // fragment keeps its current content.
        if (!TextUtils.isEmpty(keyword)) {
            LightUIUtil.hideKeyboard(this);
            FileOrg org = new FileOrg();
            org.setOrgType("search");
            // The keyword travels in the orgId slot, and the "search" type tells the fragment how
            // to read it.
            org.setOrgId(keyword);
            org.setOrgTypeName("搜索");
            fileFragment.setCurrentOrg(org);
        }
    }
}
