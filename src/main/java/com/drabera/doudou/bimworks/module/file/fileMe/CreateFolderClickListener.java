/*
 * Closes the create-folder dialog held by the fragment and clears that reference, then asks the
 * fragment's presenter to create the folder under FileGroupFragment.currentFolderId.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import com.drabera.doudou.bimworks.module.file.ui.CreateFolderDialog;

class CreateFolderClickListener implements CreateFolderDialog.OnCreateClickLitener {

    FileGroupFragment fragment;

    @Override
    public void onCreate(String folderName) {

        fragment.createFolderDialog.dismiss();
        fragment.createFolderDialog = null;
        fragment.presenter.createFolder(folderName, FileGroupFragment.currentFolderId);

    }
}
