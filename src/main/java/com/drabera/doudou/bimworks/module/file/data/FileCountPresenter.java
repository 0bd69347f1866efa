package com.drabera.doudou.bimworks.module.file.data;

/**
 * Callbacks read view directly, so it must be set before any result arrives.
 */
public class FileCountPresenter extends FileCountContract.Presenter {

    FileCountContract.View view;

}
