/*
 * An activity that only runs the base class's onCreate and adds no layout, views or behaviour of
 * its own.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.base.BaseActivity;

public class TeamBusinessActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
