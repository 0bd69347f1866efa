/*
 * Shows a page with a toolbar and a phone number. Tapping back closes the page, and tapping the
 * number opens a CallDialog with that number's text. onCreate sets the layout and binds the phone
 * field before building the toolbar, because initToolbar registers clicks on phone.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.mine.hotline.CallDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class NoMeetPermissionActivity extends BaseActivity {


    @BindView(R.id.phone_number)
    TextView phone;

    private ToolbarUI toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_meet_permission);
        // Must run before initToolbar, since bindClicks there needs phone to be set already.
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, NoMeetPermissionActivity.class));
    }

    private void initToolbar(){
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackImageResource(R.drawable.icon_back_blue);
        toolbar.setTitle(getString(R.string.meet_reserver));
        bindClicks(toolbar.getBackImageView(), phone);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) finish();
        if (v == phone){
            // The dialog receives whatever text the number view currently shows, so the number in
            // the layout is the one offered for calling.
            CallDialog callDialog = new CallDialog(this, phone.getText().toString());
            callDialog.show();
        }
    }
}
