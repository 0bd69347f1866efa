/*
 * Repository over FileApi. A lazily created singleton builds the Retrofit service once with the
 * app cookie jar, and each method forwards to one FileApi call, most of them composed with
 * RxUtil.applySchedulers. The two createFileFromMessage variants first turn a chat Message
 * carrying a FileExtra into a FileRequestData. They choose the owner, receiver and group fields
 * according to who sent the message. Requests run only when the returned Observable is subscribed.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FileRequestData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.bean.Meta;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class FileRepo {
    private static FileApi fileApi;

    /**
     * The cookie jar is looked up on every call but used only when the instance is first built.
     */
    public static FileRepo getInstance() {
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    private static class Holder {
        private static FileRepo instance;

        static FileRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new FileRepo(cookieJar);
            }
            return instance;
        }
    }

    private FileRepo(CookieJar cookieJar) {
        if (fileApi == null) {
            fileApi = ApiFactory.createService("https://api.example/api/v3/",
                    FileApi.class, cookieJar);
        }
    }


    /**
     * Builds the request with group set to true, so a group message sent by the current user
     * records its receiver as the group.
     */
    public Observable<Result<FileModel>> createFileFromMessage(Message message) {
        FileRequestData request = buildFileRequest(message,true);
        return fileApi.createFile(request)
                .compose(RxUtil.<Result<FileModel>>applySchedulers());
    }

    /**
     * Same as createFileFromMessage but with group false. For a group message sent by the current
     * user, neither group nor to is set, while a one-to-one message still sets to.
     */
    public Observable<Result<FileModel>> createFileFromMessageNoGroup(Message message) {
        FileRequestData request = buildFileRequest(message,false);
        return fileApi.createFile(request)
                .compose(RxUtil.<Result<FileModel>>applySchedulers());
    }

    /**
     * The message's extra body must be a FileExtra, otherwise the cast throws ClassCastException.
     * Message id, file URL and the FileExtra are always set; the remaining fields depend on the
     * sender, as traced below.
     */
    private FileRequestData buildFileRequest(Message message,boolean group) {
        FileExtra fileExtra = (FileExtra) message.getExtraBody();
        FileRequestData.Builder builder = FileRequestData.newBuilder().messageId(message.getMessageId())
                .url(fileExtra.getFileUrl()).file(fileExtra);
        // For the user's own message, a group message gets group(receiver) only when group is
        // true, and a direct message always gets to(receiver). Example: an own group message with
        // group false leaves both unset.
        if(IMHelper.isSentBySelf(message)){
            if(IMHelper.isGroupMessage(message)){
                if(group)
                builder.group(message.getReceiver());
            }else{
                builder.to(message.getReceiver());
            }
        }
        // Someone else's message records the sender's user id as owner and ignores the group flag,
        // setting neither group nor to.
        if(!IMHelper.isSentBySelf(message)){
            builder.ownerId(message.getMessageUserData().getUserId());
        }
        return builder.build();

    }

    public Observable<Result<FileData>> deleteFile(FileData fileData) {
        return fileApi.deleteFile(fileData)
                .compose(RxUtil.<Result<FileData>>applySchedulers());
    }

    /**
     * 获取文件列表根据文件夹Id
     */
    public Observable<Result<FolderData>> getMyFiles(int page, int limit,String folderId,String fileType) {
        return fileApi.getMyFiles(page, limit,folderId,fileType)
                .compose(RxUtil.<Result<FolderData>>applySchedulers());
    }

    /**
     * Passes the fixed type value FOLDER to getMineFiles for the given folderId.
     */
    public Observable<Result<FolderData>> getMineFolders(String folderId) {
        return fileApi.getMineFiles(folderId,"FOLDER")
                .compose(RxUtil.<Result<FolderData>>applySchedulers());
    }

    /**
     * 收藏文件
     */
    public Observable<Result<FolderModel>> collectFile(String fileId, String messageId,String folderId) {
        return fileApi.collectFile(fileId,messageId,folderId)
                .compose(RxUtil.<Result<FolderModel>>applySchedulers());
    }

    /**
     * fileIds becomes repeated _fileIds query parameters.
     */
    public Observable<Result<FileData>> moveFiles(List<String> fileIds,String folderId){
        return fileApi.moveFiles(fileIds,folderId)
                .compose(RxUtil.<Result<FileData>>applySchedulers());
    }


    public Observable<Result<Meta>> getRoomTotal(String cid) {
        return fileApi.getRoomTotal(cid)
                .compose(RxUtil.<Result<Meta>>applySchedulers());
    }

    public Observable<Result<FolderData>> searchMyFiles(int page, int limit, String value,String folderId,String fileType) {
        return fileApi.searchMyFiles(page, limit,value,folderId,fileType)
                .compose(RxUtil.<Result<FolderData>>applySchedulers());
    }

    /**
     * creator is sent as creator and sender as the belong query parameter; null filters are
     * omitted from the URL.
     */
    public Observable<Result<FolderData>> searchTeamFiles(String id,int page, int limit, String value, String creator, String sender,String fileType) {
        return fileApi.searchTeamFiles(id,page, limit,value,creator,sender,fileType)
                .compose(RxUtil.<Result<FolderData>>applySchedulers());
    }

    /**
     * Same argument mapping as searchTeamFiles, but against the room search path.
     */
    public Observable<Result<FolderData>> searchRoomFiles(String id,int page, int limit, String value, String creator, String sender,String fileType) {
        return fileApi.searchRoomFiles(id,page, limit,value,creator,sender,fileType)
                .compose(RxUtil.<Result<FolderData>>applySchedulers());
    }

    public Observable<Result<FolderModel>> createFolder(String name,String parentId) {
        return fileApi.createFolder(name,parentId)
                .compose(RxUtil.<Result<FolderModel>>applySchedulers());
    }


    public Observable<Result<FolderModel>> renameFolder(String id,String name) {
        return fileApi.renameFolder(id,name)
                .compose(RxUtil.<Result<FolderModel>>applySchedulers());
    }

    public Observable<Result<FileData>> deleteFolders(List<String> folderIds) {
        return fileApi.deleteFolders(folderIds)
                .compose(RxUtil.<Result<FileData>>applySchedulers());
    }

    /**
     * Returns the Retrofit observable without the RxUtil.applySchedulers step that the other
     * methods here apply.
     */
    public Observable<Result<CloudSpaceData>> getCloudSpace() {
        return fileApi.getCloudSpace();
    }

}
