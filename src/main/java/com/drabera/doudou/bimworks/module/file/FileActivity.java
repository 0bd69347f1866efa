/*
 * Hosts one file screen, chosen by an integer type in the launch Intent, and passes an argument
 * Bundle on to that screen's factory. The static start methods build the Intent. onCreate reads
 * the type, and initFragment adds the matching fragment into R.id.fragment or finishes the
 * activity when no fragment results. While FileGroupFragment is displayed, the back key goes to it
 * so it can handle navigation itself.
 */
package com.drabera.doudou.bimworks.module.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.file.fileMe.FileGroupFragment;
import com.drabera.doudou.bimworks.module.file.filepreview.FileShowFragment;
import com.drabera.doudou.bimworks.module.file.filepreview.FileShowPicActivity;
import com.drabera.doudou.bimworks.module.file.filesend.FileSelectFragment;
import com.drabera.doudou.bimworks.module.file.moveFile.FolderFragment;
import com.drabera.doudou.bimworks.module.file.ui.FileListFragment;
import com.drabera.hnaresearch.BaseFragment;

public class FileActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    /**
     * 启动时要显示的Fragment类型
     */
    int fragmentType = 0;

    /**
     * Passes fragment type 0 and stores role under the group id key with a bundle type of 0.
     * startFileList and startFolder also pass fragment type 0, so all three open FileGroupFragment
     * and differ only in the bundle's own type value (0, 1 or 2).
     */
    public static void startFileGroup(Context context, String role) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pactera.hnabim.module.team.ui.filegroup.type", 0);
        bundle.putString("com.pactera.hnabim.module.team.ui.filegroup.id", role);
        startWithFragment(context, 0, bundle);
    }

    public static void startFileList(Context context, String role) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pactera.hnabim.module.team.ui.filegroup.type", 1);
        bundle.putString("com.pactera.hnabim.module.team.ui.filegroup.id", role);
        startWithFragment(context, 0, bundle);
    }

    public static void startFolder(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pactera.hnabim.module.team.ui.filegroup.type", 2);
        startWithFragment(context, 0, bundle);
    }

    /**
     * The Bundle travels as the "team.fragment.bundle" extra and is handed to the chosen
     * fragment's newInstance in initFragment.
     */
    public static void startWithFragment(Context activity, int fragmentType, Bundle args) {
        Intent i = new Intent(activity, FileActivity.class);
        i.putExtra("team.fragment.type", fragmentType);
        i.putExtra("team.fragment.bundle", args);
        activity.startActivity(i);
    }

    /**
     * Opens the file selection screen (type 6) for a result; resultCode is passed as the request
     * code of startActivityForResult, so the caller matches on it when the result comes back.
     */
    public static void startFileSelect(Activity activity, int resultCode) {
        Intent i = new Intent(activity, FileActivity.class);
        i.putExtra("team.fragment.type", 6);
        Bundle args = new Bundle();
        args.putInt("com.pactera.hnabim.module.team.ui.fileselect.type", 2);
        i.putExtra("team.fragment.bundle", args);
        activity.startActivityForResult(i, resultCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the field already holds the launch type while base-class
        // setup runs.
        fragmentType = getIntent().getIntExtra("team.fragment.type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initFragment();
    }

    /**
     * 根据fragmentType创建对应的Fragment
     * @see FileActivity#fragmentType
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        BaseFragment addFragment = null;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Types 0 to 3 and 6 produce a fragment; type 4 launches a separate activity instead, and
        // 5 or any other value falls to default, so addFragment stays null.
        switch (this.fragmentType) {
            case 0: {
                addFragment = FileGroupFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }

            case 1: {
                addFragment = FileListFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }

            case 2: {
                addFragment = FolderFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 3:{
                addFragment= FileShowFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }
            case 4:{
              // 图片预览直接打开单独的Activity，本页随后关闭
              FileShowPicActivity.start(this,getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }

            case 6: {
                addFragment = FileSelectFragment.newInstance(getIntent().getBundleExtra("team.fragment.bundle"));
                break;
            }

            default:
                break;
        }
        // With a null fragment (type 4 or an unknown type) nothing is committed and the activity
        // finishes, so no empty host screen is left behind.
        if (addFragment != null) {
            transaction.add(R.id.fragment, addFragment);
            transaction.show(addFragment);
            transaction.commit();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = this.fragmentManager;
        // Whatever fragment sits in the R.id.fragment container decides how back is handled.
        Fragment topFragment = fm.findFragmentById(R.id.fragment);
        if (keyCode == KeyEvent.KEYCODE_BACK && topFragment instanceof FileGroupFragment) {
            ((FileGroupFragment) topFragment).handleBack();
            // Returning true consumes the back key, so the activity itself is not closed here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
