/*
 * Describes the file and folder endpoints as a Retrofit interface. It covers listing, searching
 * and creating files; creating, renaming, deleting and moving folders; collecting a file from a
 * message; and the room total and cloud space figures. Paths are relative to the base URL given
 * when the service is created, and each call returns a cold Observable of a Result wrapper.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FileRequestData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.bean.Meta;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FileApi {
    /**
     * folderId and type can be passed as null, because Retrofit omits a query parameter whose
     * value is null.
     */
    @GET("files/me")
    Observable<Result<FolderData>> getMyFiles(@Query("page") int page, @Query("limit") int limit,@Query("_folderId") String folderId,@Query("type") String type);

    @POST("files")
    Observable<Result<FileModel>> createFile(@Body FileRequestData fileRequestData);

    @HTTP(method = "DELETE", path = "files", hasBody = true)
    Observable<Result<FileData>> deleteFile(@Body FileData data);

    @GET(value = "files/room/{id}/total")
    Observable<Result<Meta>> getRoomTotal(@Path(value = "id") String groupId);

    @GET(value = "files/me/search")
    Observable<Result<FolderData>> searchMyFiles(@Query(value = "page") int page, @Query(value = "limit") int limit, @Query("name") String name,
                                                 @Query("_folderId") String folderId,@Query("fileType") String fileType);

    /**
     * The id fills the {id} path segment; the remaining filters are query parameters, and any
     * passed as null are dropped from the URL.
     */
    @GET(value = "files/team/{id}/search")
    Observable<Result<FolderData>> searchTeamFiles(@Path(value = "id") String id, @Query(value = "page") int page, @Query(value = "limit") int limit,
                                                 @Query("name") String name, @Query("creator") String creator,
                                                 @Query("belong") String belong,@Query("fileType") String fileType);

    @GET(value = "files/room/{id}/search")
    Observable<Result<FolderData>> searchRoomFiles(@Path(value = "id") String id, @Query(value = "page") int page, @Query(value = "limit") int limit,
                                                   @Query("name") String name, @Query("creator") String creator,
                                                   @Query("belong") String belong,@Query("fileType") String fileType);

    @GET(value = "files/mine")
    Observable<Result<FolderData>> getMineFiles(@Query(value = "_folderId") String folderId,@Query("type" )String type);

    /**
     * Folder name and parent id travel as query parameters on a POST that has no body.
     */
    @POST("files/folder")
    Observable<Result<FolderModel>> createFolder(@Query(value = "name") String name, @Query(value = "_parentId") String parentId);

    @PUT(value = "files/folder/{id}")
    Observable<Result<FolderModel>> renameFolder(@Path(value = "id") String id, @Query("name") String name);

    @POST(value = "files/collect")
    Observable<Result<FolderModel>> collectFile(@Query(value = "_sourceFileId") String sourceFileId, @Query(value = "sourceMessageId") String sourceMessageId,@Query(value = "_folderId") String folderId);

    /**
     * Retrofit expands a List query value into one _folderIds parameter per element, so [a, b]
     * gives _folderIds=a&_folderIds=b and an empty list adds none.
     */
    @DELETE(value = "files/folder")
    Observable<Result<FileData>> deleteFolders(@Query(value = "_folderIds") List<String> folderIds);

    /**
     * _fileIds gets the same list expansion as deleteFolders, with a single _folderId sent
     * alongside.
     */
    @PUT(value = "files/move")
    Observable<Result<FileData>> moveFiles(@Query(value = "_fileIds") List<String> fileIds, @Query(value = "_folderId") String folderId);

    @GET(value = "files/space")
    Observable<Result<CloudSpaceData>> getCloudSpace();
}
