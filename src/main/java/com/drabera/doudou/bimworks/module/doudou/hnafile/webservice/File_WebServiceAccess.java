package com.drabera.doudou.bimworks.module.doudou.hnafile.webservice;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;

/**
 * The bodies of the document service's routes (platform routes through BimWPTRequest).
 */
public class File_WebServiceAccess {

    /** A page (fileIndex from 0) of documents of a catalogue (flag: its type, bigType: its id), or those matching searchName. */
    public static SoapBody getFileListBody(Context context, String stuffNo, String flag, String bigType, String searchName, String fileIndex, String moduleCode) {
        return SoapBodyUtil.createPlainBody(context, "GetFileList",
                new String[]{"StuffNo", "Flag", "BigType", "SearchName", "PageIndex", "ModuleCode"},
                new String[]{stuffNo, flag, bigType, searchName, fileIndex, moduleCode});
    }

    /** A page (pageIndex from 0, pageSize documents) of an organisation type's documents, filtered by organisation id. */
    public static SoapBody getFileInfoBody(Context context, String fileType, String filterValue, String pageIndex, String pageSize) {
        return SoapBodyUtil.createPlainBody(context, "GetFileInfoList",
                new String[]{"FileType", "FilterValue", "PageIndex", "PageSize"},
                new String[]{fileType, filterValue, pageIndex, pageSize});
    }

    public static SoapBody getFileStructureBody(Context context, String stuffNo) {
        return SoapBodyUtil.createPlainBody(context, "GetFileStructure", new String[]{"StuffNo"}, new String[]{stuffNo});
    }

    /** The organisations the user follows. */
    public static SoapBody getFileOrgBody(Context context) {
        return SoapBodyUtil.createPlainBody(context, "GetFileOrg", new String[0], new String[0]);
    }

    /** The organisations to follow, in their groups: all of them (empty keyword) or those whose names hold the keyword. */
    public static SoapBody getOrganListBody(Context context, String keyword) {
        return SoapBodyUtil.createPlainBody(context, "GetOrganList", new String[]{"Keyword"}, new String[]{keyword});
    }

    /** Saves the organisations followed: their ids, comma-separated, in order. */
    public static SoapBody getOrgUpdateBody(Context context, String orgIds) {
        return SoapBodyUtil.createPlainBody(context, "UpdateFocusOrgan", new String[]{"OrganIDs"}, new String[]{orgIds});
    }

    /** The resource id of a document's paged images. */
    public static SoapBody getDocResidBody(Context context, String fileId) {
        return SoapBodyUtil.createPlainBody(context, "GetDocResid", new String[]{"PaperID"}, new String[]{fileId});
    }

    /** Records that the user read a document. */
    public static SoapBody getSubmitFileBody(Context context, String stuffNo, String fileId, String fromType) {
        return SoapBodyUtil.createPlainBody(context, "SubmitFileRead",
                new String[]{"StuffNo", "PaperID", "FromType"}, new String[]{stuffNo, fileId, fromType});
    }

    public static SoapBody getAttachmentListBody(Context context, String docId) {
        return SoapBodyUtil.createPlainBody(context, "GetDocAttachmentList", new String[]{"PaperID"}, new String[]{docId});
    }

    /** One block (blockIndex from 0, blockSize bytes) of an attachment. */
    public static SoapBody getAttachmentBlockStreamBody(Context context, String attachmentId, String blockSize, String blockIndex) {
        return SoapBodyUtil.createPlainBody(context, "GetDocAttachmentBlockStream",
                new String[]{"AttachmentID", "BlockSize", "BlockIndex"}, new String[]{attachmentId, blockSize, blockIndex});
    }

    /** The properties of a document's file in the wanted format. */
    public static SoapBody getXFileProperty(Context context, String stuffNo, String userAccount, String fileId, String fileClass, String format) {
        return SoapBodyUtil.createPlainBody(context, "GetXFileProperty",
                new String[]{"StuffNo", "UserAccount", "PaperID", "FileClass", "Format"},
                new String[]{stuffNo, userAccount, fileId, fileClass, format});
    }

    /** One block (pageLabel from 1) of a document's file. */
    public static SoapBody getXFileStreamByBlock(Context context, String stuffNo, String fileId, String fileClass, String fileInfoId, String pageLabel, String isLast) {
        return SoapBodyUtil.createPlainBody(context, "GetXFileStreamByBlock",
                new String[]{"StuffNo", "PaperID", "FileClass", "FileInfoID", "PageLabel", "IsLast"},
                new String[]{stuffNo, fileId, fileClass, fileInfoId, pageLabel, isLast});
    }
}
