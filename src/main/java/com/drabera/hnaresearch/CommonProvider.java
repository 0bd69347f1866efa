/*
 * Lazily created singleton whose public fields are set by injection to share the app manager,
 * Gson, event manager and context.
 */
package com.drabera.hnaresearch;

import android.content.Context;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.util.PrefUtil;

import javax.inject.Inject;

public class CommonProvider {

    private static CommonProvider instance;

    private CommonProvider(){}

    public static CommonProvider getInstance(){
        if (instance==null){
            instance = new CommonProvider();
        }
        return instance;
    }

    @Inject
    public IAppManager appManager;
    @Inject public Gson gson;
    @Inject public IEventManager eventManager;
    @Inject public Context context;


    /**
     * Builds a PrefUtil from the injected context, so injection must have run before this is
     * called.
     */
    public PrefUtil getPrefUtil(){
        return PrefUtil.create(context);
    }

}
