/*
 * Contract for paged folder listings: the presenter runs one of three searches, personal, team or
 * room, and the view receives either a FolderData page or an error message.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

public interface FolderListContract {

    abstract class Presenter extends BasePresenter {
        public abstract void searchMyFiles(int pg,
                                         int pgSize,
                                         String filterText,
                                         String folderId,
                                         String fileType);

        /**
         * The team and room searches take the same paging and filter fields and differ only in the
         * leading team or room id.
         */
        public abstract void searchTeamFiles(String teamId, int pg, int pgSize, String name, String creator, String belong, String fileType);

        public abstract void searchRoomFiles(String roomId, int pg, int pgSize, String name, String creator, String belong, String fileType);
    }

    interface View {
        void showFolderData(FolderData data);

        void showError(String msg);
    }
}
