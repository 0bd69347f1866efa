package com.drabera.doudou.bimworks.module.file.data;

/**
 * Callbacks read view directly, so it must be set before any result arrives.
 */
public class FolderActionPresenter extends FolderActionContract.Presenter {
    FolderActionContract.View view;

}
