package com.drabera.doudou.bimworks.module.file.data;

/**
 * view receives results tagged 0, 1 or 2 by the request that answered.
 */
public class FilePresenter extends FileContract.Presenter {
    FileContract.View view;

}
