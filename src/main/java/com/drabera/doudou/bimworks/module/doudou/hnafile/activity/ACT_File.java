/*
 * Browses documents as flip pages of six files each in a FlipViewController. loadData chooses the
 * document type and title from the "moduleflag" extra, marks that module read, loads the catalog
 * list for the toolbar menu, and shows stored files, or requests the first page when none are
 * stored. Flipping near the end requests more pages. A search or a catalog choice resets the pages
 * and loads them again. Paging state lives in flipFiles, pageOffset, loading and loadGeneration;
 * the generation lets responses from before a reset be dropped. Recognized voice text is inserted
 * into the search box.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aphidmobile.flip.FlipViewController;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_CommonListMenu;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_FileFlip;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CatalogInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CommonMenuItemBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FlipFileBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.UnReadCountUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.HNAVoiceInput;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher pairs this class with ACT_FilePermissionsDispatcher, which calls
 * startVoiceInput once RECORD_AUDIO is granted.
 */
@RuntimePermissions
public class ACT_File extends ACT_Base {

    @BindView(R.id.flip_file)
    FlipViewController flip_controller;

    @BindView(R.id.layout_base_root)
    MyBlurLayout layout_base_root;
    @BindView(R.id.img_voiceinput)
    ImageView img_voiceinput;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.btn_search)
    Button img_search;
    @BindView(R.id.toolbar)
    View toolbar_layout;

    /**
     * Expected to be "0", "1" or "2"; any other value leaves docType null and the title unset.
     */
    private String moduleFlag;
    /**
     * catalogType and catalogId together name the catalog whose files are requested; they start as
     * "Organ" and "1".
     */
    private String catalogType;  //Organ
    private String catalogId;
    private String docType;
    private ADA_FileFlip flipAdapter;
    private ToolbarUI toolbar;
    private ListPopupWindow menuPopup;
    private ADA_CommonListMenu menuAdapter;

    private List<CommonMenuItemBean> menuItems;
    /**
     * Each element is one page of up to six files, and the adapter holds this same list object.
     */
    private ArrayList<FlipFileBean> flipFiles;
    /**
     * Sent with every page request; cleared when another catalog is chosen.
     */
    private String keyword = "";

    /**
     * Number of flip pages before the request page being fetched; set by getNextPageIndex and read
     * by appendPages and removeLastPartialPage.
     */
    private int pageOffset = 0;
    private boolean loading = false;
    /**
     * Bumped by resetFlip so callbacks of requests started before the reset can recognise
     * themselves as stale.
     */
    private int loadGeneration = 0;

    private HNAVoiceInput voiceInput;

    /**
     * Filled asynchronously and null until the catalog request succeeds, so the menu does nothing
     * before then.
     */
    private ArrayList<CatalogInfoBean> catalogs;

    @Override
    protected int getLayoutId() {
        return R.layout.act_file;
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setRightImageWithPadding(R.drawable.icon_more_blue, R.dimen.dimen_8);
    }

    @Override
    protected void loadData() {

        flipFiles = new ArrayList<>();
        // Because the adapter shares flipFiles, appending pages and calling notifyDataSetChanged
        // is enough to show them.
        flipAdapter = new ADA_FileFlip(this, flipFiles);
        flip_controller.setAdapter(flipAdapter);

        moduleFlag = getIntent().getStringExtra("moduleflag");

        // For example, flag "1" requests "Notice" documents, shows the notice title and marks
        // "Organ" as read.
        if (moduleFlag.equals("0")) {
            docType = "Paper";
            toolbar.setTitle(getString(R.string.file_name));
            UnReadCountUtil.setFileRead(this,"File");

        } else if (moduleFlag.equals("1")) {
            docType = "Notice";
            toolbar.setTitle(getString(R.string.file_notice_name));
            UnReadCountUtil.setFileRead(this,"Organ");

        } else if (moduleFlag.equals("2")) {
            docType = "TodayHna";
            toolbar.setTitle(getString(R.string.file_today_name));
            UnReadCountUtil.setFileRead(this,"Today");
        }

        catalogType = "Organ";
        catalogId = "1";

        loadCatalogs();

        // Stored files for this flag are shown first, and the network is asked only when there are
        // none; later pages still come from the network on flipping.
        boolean hasLoadedLocalFiles = loadLocalFiles();

        if (!hasLoadedLocalFiles) {
            loadFiles();
        }
    }

    private void loadCatalogs() {

        FileRequsetUtils.loadFileStructure(this, FileRequsetUtils.parseFlagToInt(moduleFlag), new FileRequsetUtils.OnGetFileStructureListener() {
            @Override
            public void onSuccess(ArrayList<CatalogInfoBean> catalogInfoBeans) {
                // The received list is kept and two local entries, "Unread" and "Care", are
                // appended with code "0" and an empty id, so they get no "(最新…)" suffix in the
                // menu.
                catalogs = catalogInfoBeans;

                String[] names = {"未读", "大家最关心的"};
                String[] codes = {"Unread", "Care"};

                for (int index = 0; index < names.length; index++) {
                    CatalogInfoBean tempCatalog = new CatalogInfoBean();
                    tempCatalog.type = codes[index];
                    tempCatalog.name = names[index];
                    tempCatalog.code = "0";
                    tempCatalog.id = "";
                    catalogs.add(tempCatalog);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    private boolean loadLocalFiles() {

        boolean hasLoaded = false;
        ArrayList<FileInfoBean> files = new ArrayList<>();
        // pageOffset is still 0 here, so stored pages are numbered from 1.
        files.addAll(FileInfoManager.getFileInfos(moduleFlag));
        int count = files.size();
        if (count > 0) {
            hasLoaded = true;
            appendPages(files);
            flipAdapter.notifyDataSetChanged();
        }

        return hasLoaded;
    }

    private void loadFiles() {

        // The flag prevents overlapping requests. It is cleared in both callbacks and on reset.
        if (loading) {
            return;
        }

        if (flipFiles.size() == 0) {
            // The blocking dialog is shown only when no page is visible yet.
            DialogUtil.showLoading(this, "");
        }

        // The generation at request time is captured so the callbacks can compare it after a
        // reset.
        final int generation = loadGeneration;
        loading = true;
        // getNextPageIndex also sets pageOffset, which appendPages reads when this response
        // arrives; each request index covers six flip pages, up to 36 files.
        FileRequsetUtils.loadFileInfo(this, FileRequsetUtils.parseFlagToInt(moduleFlag), catalogType, catalogId, keyword, getNextPageIndex(), new FileRequsetUtils.OnGetFileInfoListener() {
            @Override
            public void onSuccess(ArrayList<FileInfoBean> docInfom) {

                // A stale response is dropped; loading needs no clearing here because resetFlip
                // already cleared it.
                if (generation != loadGeneration) {
                    return;
                }
                DialogUtil.dismissLoading();

                appendPages(docInfom);

                flipAdapter.notifyDataSetChanged();

                // The keyword stays set, so later page loads of a search send it too.
                loading = false;
            }

            @Override
            public void onEmpty() {
                // No pages are added, but loading is cleared so the next flip near the end sends
                // the request again.
                if (generation != loadGeneration) {
                    return;
                }
                DialogUtil.dismissLoading();
                flipAdapter.notifyDataSetChanged();
                loading = false;
            }
        });
    }

    /**
     * An empty list counts as full, so the first request starts at page offset 0 and nothing is
     * removed.
     */
    private boolean isLastPageFull() {

        int count = flipFiles.size();
        if (count <= 0) {
            return true;
        }

        return flipFiles.get(count - 1).getFileList().size() >= 6;
    }

    /**
     * Besides returning the request index, this overwrites pageOffset, which removeLastPartialPage
     * and appendPages depend on.
     */
    private int getNextPageIndex() {
        int count = flipFiles.size();

        // A trailing partial page moves pageOffset back to the start of its request page. With 7
        // pages and the last partial, pageOffset is 6 and index 1. With 5 full pages, pageOffset
        // is 5 and index 0.
        if (isLastPageFull()) {
            pageOffset = count;
        } else {
            pageOffset = (count - 1) / 6 * 6;
        }

        return pageOffset / 6;
    }

    /**
     * Splits the files into pages of six and numbers them from pageOffset + 1. For example, 14
     * files with pageOffset 0 become pages of 6, 6 and 2 files numbered 1, 2 and 3.
     */
    private void appendPages(ArrayList<FileInfoBean> docInfom) {

        ArrayList<FileInfoBean> pageList = null;
        int pageIndexOffset = 0;
        // When the trailing page has fewer than six files, the pages from pageOffset on are
        // dropped before the new pages are added.
        removeLastPartialPage();

        for (int index = 0; index < docInfom.size(); index++) {

            // Position of the file within its page, 0 to 5.
            int page = index % 6;
            if (page == 0) {
                pageList = new ArrayList<>();
            }

            pageList.add(docInfom.get(index));
            // A page is closed at its sixth file, or at the last file when fewer remain.
            if (page == 5 || index == docInfom.size() - 1) {
                pageIndexOffset = pageIndexOffset + 1;
                FlipFileBean tempFlipFile = new FlipFileBean(pageList, docType, pageOffset + pageIndexOffset);
                flipFiles.add(tempFlipFile);
            }
        }
    }

    /**
     * Uses the pageOffset set when the request started. With 8 pages, the last one partial, and
     * pageOffset 6, pages 8 and 7 are removed, leaving 6 for the reloaded request page to refill.
     */
    private void removeLastPartialPage() {

        if (!isLastPageFull()) {
            int count = flipFiles.size();
            while (count > pageOffset) {
                flipFiles.remove(count - 1);
                count--;
            }
        }
    }

    @Override
    protected void bindEvents() {

        flip_controller.setOnViewFlipListener(new FlipViewController.ViewFlipListener() {
            @Override
            public void onViewFlipped(View view, int position) {
                // Pages left from the current position; with 10 pages, flipping to position 7
                // leaves 3 and triggers the next load.
                int avaiableCount = flipFiles.size() - position;
                if (avaiableCount <= 3) {
                    loadFiles();
                }

                // On the last page with a request pending, the dialog blocks until the response
                // arrives.
                if (avaiableCount == 1 && loading) {
                    DialogUtil.showLoading(ACT_File.this, "");
                }
            }
        });

        bindClicks(img_search, toolbar.getRightImageView());

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // keyword is overwritten even when the trimmed text is empty; in that case
                    // nothing is reset and false lets the default editor action run.
                    keyword = searchEditText.getText().toString().trim();

                    if (!TextUtils.isEmpty(keyword)) {
                        LightUIUtil.hideKeyboard(ACT_File.this);
                        resetFlip();
                        loadFiles();
                        return true;
                    }

                }

                return false;
            }
        });

        voiceInput = new HNAVoiceInput(this);
        voiceInput.setupVoiceInput(img_voiceinput, layout_base_root, new HNAVoiceInput.OnVoiceRecognizedCallback() {
            @Override
            public void onRecognized(String text) {

                // Math.max turns a missing selection (-1) into 0, and min/max handles a backward
                // selection, so a selection from 5 back to 2 replaces characters 2 to 5.
                int start = Math.max(searchEditText.getSelectionStart(), 0);
                int end = Math.max(searchEditText.getSelectionEnd(), 0);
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
        // Hands the result to the generated dispatcher, which decides whether startVoiceInput
        // runs.
        ACT_FilePermissionsDispatcher.handleRequestResult(this, requestCode, grantResults);
    }

    @NeedsPermission({"android.permission.RECORD_AUDIO"})
    void startVoiceInput() {
        // voiceInput is created in bindEvents, so it can still be null if this runs earlier.
        if (voiceInput != null) {
            voiceInput.showRecognizer();
        }
    }

    @Override
    public void onViewClick(View v) {
        // Both views were registered through bindClicks in bindEvents.
        if (v == img_search) {
            keyword = searchEditText.getText().toString().trim();

            if (!TextUtils.isEmpty(keyword)) {
                LightUIUtil.hideKeyboard(ACT_File.this);
                resetFlip();
                loadFiles();
            }

        } else if (toolbar != null && v == toolbar.getRightImageView()) {
            showCatalogMenu();
        }
    }

    /**
     * Uses a new list and adapter instead of clearing the old list, and returns to the first page.
     * Bumping the generation makes pending callbacks ignore their responses, and clearing loading
     * lets the next loadFiles start at once. pageOffset is recomputed from the empty list as 0.
     */
    private void resetFlip() {
        flipFiles = new ArrayList<>();
        flipAdapter = new ADA_FileFlip(this, flipFiles);
        flip_controller.setAdapter(flipAdapter);
        flip_controller.setSelection(0);
        loadGeneration++;
        loading = false;
    }

    private void showCatalogMenu() {

        if (catalogs == null || catalogs.size() <= 0) {
            return;
        }

        // The popup and its items are built once from the catalogs present at the first open, and
        // are reused unchanged afterwards.
        if (menuPopup == null) {
            menuPopup = new ListPopupWindow(this);

            menuItems = new ArrayList<>();

            if (catalogs != null && catalogs.size() > 0) {

                for (int index = 0; index < catalogs.size(); index++) {
                    CatalogInfoBean bean = catalogs.get(index);
                    String title = bean.name;
                    // Catalogs with a non-empty code other than "0" show it after the name as a
                    // count of new items.
                    if (!TextUtils.isEmpty(bean.code) && !bean.code.equals("0")) {
                        title = title + "(最新" + bean.code + ")";
                    }
                    // The item id is the index into catalogs, which switchCatalog uses to find the
                    // chosen entry.
                    CommonMenuItemBean beanItem = new CommonMenuItemBean(index, title, 0, false);
                    menuItems.add(beanItem);
                }
            }

            menuAdapter = new ADA_CommonListMenu(this, menuItems);
            menuPopup.setAdapter(menuAdapter);
            menuPopup.setAnchorView(toolbar_layout);
            float menuWidth = getResources().getDimension(R.dimen.menu_width);
            float menuRightDistance = getResources().getDimension(R.dimen.menu_horizontaloffset);
            int menuVerticalOffset = 0 - (int) getResources().getDimension(R.dimen.menu_verticaloffset);
            // Puts the menu's right edge menuRightDistance from the screen's right edge; for
            // example, a 1080 px screen, a 400 px menu and a 20 px distance give an offset of 660.
            int menuHorizontalOffset = (int) (DensityUtil.getScreenWidth(this) - menuWidth - menuRightDistance);
            menuPopup.setWidth((int) menuWidth);
            menuPopup.setHorizontalOffset(menuHorizontalOffset);
            menuPopup.setVerticalOffset(menuVerticalOffset);
            menuPopup.setModal(true);
            menuPopup.setAnimationStyle(-1);
            menuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (menuPopup != null) {
                        menuPopup.dismiss();
                    }

                    if (menuAdapter != null) {
                        CommonMenuItemBean menuItemBean = menuAdapter.getMenuItem(position);
                        if (menuItemBean != null) {
                            int index = menuItemBean.getId();
                            switchCatalog(index);
                        }
                    }
                }
            });
        }

        menuPopup.show();
    }

    /**
     * Picking the current catalog does nothing. Otherwise the title and type/id switch, the
     * keyword is cleared while the search box keeps its text, and the pages reload.
     */
    private void switchCatalog(int index) {

        CatalogInfoBean catalog = catalogs.get(index);

        if (catalog.type.equals(catalogType) && catalog.id.equals(catalogId)) {
            return;
        }

        catalogType = catalog.type;
        catalogId = catalog.id;

        toolbar.setTitle(catalog.name);
        keyword = "";

        resetFlip();
        loadFiles();
    }
}
