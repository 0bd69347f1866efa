/*
 * Hosts FileShowPicFragment for picture files. start copies the caller's bundle into the intent
 * extras, and onCreate passes those extras unchanged to the fragment it places in the fragment
 * container. FilePreviewActivity sends FileModels whose category is PIC here.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;

/**
 * 文件预览Activity
 */
public class FileShowPicActivity extends BaseActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FileShowPicActivity.class);
        // putExtras copies every bundle entry, so the fragment receives the same keys, such as the
        // file model entry.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initFragment();
    }


    private void initFragment() {
        // replace puts a fresh fragment into the container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, FileShowPicFragment.newInstance(getIntent().getExtras())).commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }
}
