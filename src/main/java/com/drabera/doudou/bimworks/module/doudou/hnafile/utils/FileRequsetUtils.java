/*
 * Static entry points that fetch file-module data from the server and hand it to small listener
 * interfaces. Most methods build a SoapBody through one of the WebServiceAccess classes and run it
 * with a SoapAsyncTask and a typed request. They then turn that task's three callbacks into
 * onSuccess, onEmpty or onFailure. The watermark call instead goes through BimWPTRequest and
 * parses a JSON payload. Some results are also cached through FileInfoManager: lists and
 * organisation tags on a new thread, file types inline.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.StringManager;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CatalogInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBlockStreamBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtStreamBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileAttachmtBlockStreamRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileAttachmtRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileInfoRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileOrgRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.File_FileListRequset;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.File_FileStructureRequset;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.GetOrganListRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.NoticeHnaStructureRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.request.OrgUpdateRequest;
import com.drabera.doudou.bimworks.module.doudou.hnafile.service.FileRequestService;
import com.drabera.doudou.bimworks.module.doudou.hnafile.webservice.File_WebServiceAccess;
import com.drabera.doudou.bimworks.module.doudou.hnafile.webservice.Notice_WebServiceAccess;
import com.drabera.doudou.bimworks.module.doudou.hnafile.webservice.TodayHna_WebServiceAccess;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.CommonIsOKRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileRequsetUtils {

  /**
   * Passes the type to the service under the str_file_type extra.
   */
  public static void startFileRequestService(Context context, String strType) {
    Intent intent = new Intent(context, FileRequestService.class);
    intent.putExtra("str_file_type", strType);
    context.startService(intent);
  }

  /**
   * Only "0", "1" and "2" are matched. Any other string, for example "5", returns 0 just like "0",
   * and null throws.
   */
  public static int parseFlagToInt(String flag) {
    int flagInt = 0;
    if (flag.equals("0")) {
      flagInt = 0;
    } else if (flag.equals("1")) {
      flagInt = 1;
    } else if (flag.equals("2")) {
      flagInt = 2;
    }
    return flagInt;
  }

  /**
   * Case-sensitive: "File" gives 0, "Organ" 1 and "Today" 2, while "today" or any other text also
   * gives 0.
   */
  public static int parseFileTypeToInt(String fileType) {
    int fileTypeInt = 0;
    if (fileType.equals("File")) {
      fileTypeInt = 0;
    } else if (fileType.equals("Organ")) {
      fileTypeInt = 1;
    } else if (fileType.equals("Today")) {
      fileTypeInt = 2;
    }
    return fileTypeInt;
  }

  /**
   * In both methods that use it, onEmpty is also how response and network errors are reported.
   */
  public interface OnGetFileInfoListener {
    void onSuccess(ArrayList<FileInfoBean> fileInfoBeen);

    void onEmpty();
  }

  /**
   * sourceType 0, 1 or 2 picks the file, notice or today list service, and fileIndex is sent as a
   * decimal string page index. The cache changes only for an unfiltered first page of the "Organ"
   * flag, for example flag "organ", fileIndex 0 and serchName "". Source 0 also needs bigType "1".
   * An empty result then clears that source's cached rows, and a non-empty one is saved.
   */
  public static void loadFileInfo(final Context context, final int sourceType, String flag, String bigType, String serchName, int fileIndex, final OnGetFileInfoListener listener) {
    SoapBody soap = null;
    boolean needClearOld = false;
    switch (sourceType) {
      case 0:
        soap = File_WebServiceAccess.getFileListBody(
            context,
            AppManager.getInstance().getStuffNo(),
            flag,
            bigType,
            serchName,
            fileIndex + "", FileModuleUtil.moduleCode);
        // equalsIgnoreCase on the literal tolerates a null flag, but a null bigType throws here
        // once flag is "Organ" and fileIndex is 0.
        needClearOld = "Organ".equalsIgnoreCase(flag) && fileIndex == 0 && bigType.equals("1") && TextUtils.isEmpty(serchName);
        break;
      case 1:
        soap = Notice_WebServiceAccess.getNoticeListBody(
            context,
            AppManager.getInstance().getStuffNo(),
            flag,
            serchName,
            fileIndex + "", FileModuleUtil.moduleCode);
        needClearOld = "Organ".equalsIgnoreCase(flag) && fileIndex == 0 && TextUtils.isEmpty(serchName);
        break;
      case 2:
        soap = TodayHna_WebServiceAccess.getTodayListBody(
            context,
            AppManager.getInstance().getStuffNo(),
            flag,
            serchName,
            fileIndex + "", FileModuleUtil.moduleCode);
        needClearOld = "Organ".equalsIgnoreCase(flag) && fileIndex == 0 && TextUtils.isEmpty(serchName);
        break;
    }

    // Copied into a final local so the anonymous callback can read the value chosen in the switch.
    final boolean FINAL_NEED_CLEAR_OLD = needClearOld;
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        // A result of any other request type calls neither listener method.
        if (abstractRequest instanceof File_FileListRequset) {
          File_FileListRequset request = (File_FileListRequset) abstractRequest;
          if (request.returnCode.equalsIgnoreCase("0")) {
            if (request.fileList == null || request.fileList.size() <= 0) {
              if (FINAL_NEED_CLEAR_OLD) {
                // The cache key is the source type as a string, for example "1" for notices.
                FileInfoManager.clearFileInfos(sourceType + "");
              }
              listener.onEmpty();
            } else {
              // The listener gets the list first. The save then runs on its own thread, so it may
              // finish after the listener returns.
              listener.onSuccess(request.fileList);
              if (FINAL_NEED_CLEAR_OLD) {
                saveFileInfoAsync(request.fileList);
              }
            }
          } else {
            // A non-"0" return code is reported as empty, and the server's message is shown as a
            // short toast.
            listener.onEmpty();
            ToastUtil.showShort(context, request.returnMsg);
          }
        }
      }

      @Override
      public void onResponseError() {
        // Failures surface as onEmpty too, so callers cannot tell a network error from an empty
        // list.
        listener.onEmpty();
      }

      @Override
      public void onNetworkError() {
        listener.onEmpty();
      }
    });
    soapAsyncTask.execute(new File_FileListRequset(soap, context, sourceType));
  }
  /** 保存文件信息 */
  private static void saveFileInfoAsync(final ArrayList<FileInfoBean> fileInfoBeen) {
    // Starts a new thread per call. The caller does not wait, and nothing reports when or whether
    // the save finished.
    new Thread() {
      @Override
      public void run() {
        FileInfoManager.saveFileInfos(fileInfoBeen);
      }
    }.start();
  }

  /**
   * Unlike loadFileInfo, a successful response always goes to onSuccess, even with a null or empty
   * list; only response and network errors reach onEmpty. flag "0" is taken to mean the first
   * page.
   */
  public static void loadFileInfoList(Context context, String fileType, String filterValue, final String flag, String pageIndex, final OnGetFileInfoListener listener) {
    SoapBody body = File_WebServiceAccess.getFileInfoBody(context, fileType, filterValue, flag, pageIndex);
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        if (abstractRequest instanceof FileInfoRequest) {
          ArrayList<FileInfoBean> fileInfoBeen = ((FileInfoRequest) abstractRequest).getItems();
          // only the first page is cached
          if (fileInfoBeen != null && fileInfoBeen.size() > 0 && flag.equals("0")) {
            saveFileInfoAsync(fileInfoBeen);
          }
          listener.onSuccess(fileInfoBeen);
        }
      }

      @Override
      public void onResponseError() {
        listener.onEmpty();
      }

      @Override
      public void onNetworkError() {
        listener.onEmpty();
      }
    });
    soapAsyncTask.execute(new FileInfoRequest(body, context, fileType));
  }

  public interface OnGetFileStructureListener {
    void onSuccess(ArrayList<CatalogInfoBean> beans);
    void onEmpty();
  }

  /**
   * The context is cast to Activity, so any other Context throws ClassCastException. Type 0 uses
   * the file catalog request, and types 1 and 2 share the notice-style request, with the type
   * passed on to it. Any other type returns without calling the listener.
   */
  public static void loadFileStructure(final Context context, final int type, final OnGetFileStructureListener listener) {
    switch (type) {
      case 0:
        SoapBody soap = File_WebServiceAccess.getFileStructureBody((Activity) context, AppManager.getInstance().getStuffNo());
        requestFileStructure(context, soap, listener);
        break;
      case 1:
        soap = Notice_WebServiceAccess.getNoticeStructureBody((Activity) context, AppManager.getInstance().getStuffNo());
        requestNoticeStructure(context, soap, type, listener);
        break;
      case 2:
        soap = TodayHna_WebServiceAccess.getTodayStructureBody((Activity) context, AppManager.getInstance().getStuffNo());
        requestNoticeStructure(context, soap, type, listener);
        break;
      default:
        return;
    }
  }

  public static void requestFileStructure(Context context, SoapBody soap, final OnGetFileStructureListener listener) {
    SoapAsyncTask async = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        if (abstractRequest instanceof File_FileStructureRequset) {
          File_FileStructureRequset cata = (File_FileStructureRequset) abstractRequest;
          // A non-"0" return code goes to onEmpty silently, without the toast that loadFileInfo
          // shows.
          if (cata.returnCode.equalsIgnoreCase("0")) {
            if (cata.catalogs == null || cata.catalogs.size() <= 0) {
              listener.onEmpty();
            } else {
              listener.onSuccess(cata.catalogs);
            }
          } else {
            listener.onEmpty();
          }
        }
      }

      @Override
      public void onResponseError() {
        listener.onEmpty();
      }

      @Override
      public void onNetworkError() {
        listener.onEmpty();
      }
    });
    async.execute(new File_FileStructureRequset(soap, context));
  }

  public static void requestNoticeStructure(Context context, SoapBody soap, final int type, final OnGetFileStructureListener listener) {
    SoapAsyncTask async = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        if (abstractRequest instanceof NoticeHnaStructureRequest) {
          NoticeHnaStructureRequest cata = (NoticeHnaStructureRequest) abstractRequest;
          // This response gets no return-code check; only a null or empty item list counts as
          // empty.
          if (cata.items == null || cata.items.size() <= 0) {
            listener.onEmpty();
          } else {
            listener.onSuccess(cata.items);
          }
        }
      }

      @Override
      public void onResponseError() {
        listener.onEmpty();
      }

      @Override
      public void onNetworkError() {
        listener.onEmpty();
      }
    });
    async.execute(new NoticeHnaStructureRequest(soap, context, type));
  }

  public interface OnGetTypeListener {
    void onSuccess(List<FileOrg> types);
    void onEmpty();
  }

  public static void loadFileTypes(Context context, final OnGetTypeListener listener) {
    SoapBody soapBody = File_WebServiceAccess.getFileOrgBody(context);
    SoapAsyncTask asyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        if (abstractRequest instanceof FileOrgRequest) {
          FileOrgRequest fileOrgRequest = (FileOrgRequest) abstractRequest;
          // The list is saved on the callback's thread before the listener is called. It is passed
          // on even if null or empty, since no emptiness check is made.
          ArrayList<FileOrg> types = fileOrgRequest.getItems();
          FileInfoManager.saveFileOrgs(types);
          listener.onSuccess(types);
        }
      }

      @Override
      public void onResponseError() {
        listener.onEmpty();
      }

      @Override
      public void onNetworkError() {
        listener.onEmpty();
      }
    });
    asyncTask.execute(new FileOrgRequest(soapBody, context));
  }

  public interface OnGetOrgListListener {
    void onSuccess(List<FileOrgTag> organInfoBeen);
    void onFailure();
    void onEmpty();
  }

  /**
   * The result is cast without an instanceof check. An empty parentId means the root level, and
   * only root results are cached. Errors go to onFailure, distinct from onEmpty for an empty list.
   */
  public static void loadOrgList(Context context, final String parentId, final OnGetOrgListListener listener) {
    SoapBody body = File_WebServiceAccess.getOrganListBody(context, parentId);
    SoapAsyncTask asyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        GetOrganListRequest request = (GetOrganListRequest) abstractRequest;
        List<FileOrgTag> organInfoBeen = request.getItems();
        if (organInfoBeen == null || organInfoBeen.isEmpty()) {
          listener.onEmpty();
        } else {
          listener.onSuccess(organInfoBeen);
          if (TextUtils.isEmpty(parentId)) {//root node then save it
            saveOrgTags(organInfoBeen);
          }
        }
      }

      @Override
      public void onResponseError() {
        listener.onFailure();
      }

      @Override
      public void onNetworkError() {
        listener.onFailure();
      }
    });
    GetOrganListRequest request = new GetOrganListRequest(body, context);
    asyncTask.execute(request);
  }
  /**
   * Package-private wrapper; the save always runs off the calling thread.
   */
  static void saveOrgTags(List<FileOrgTag> organInfoBeen) {
    saveOrgTagsAsync(organInfoBeen);
  }
  private static void saveOrgTagsAsync(final List<FileOrgTag> organInfoBeen) {
    new Thread() {
      @Override
      public void run() {
        FileInfoManager.saveOrganInfos(organInfoBeen);
      }
    }.start();
  }

  public interface OrgUpdateListener {
    void onSuccess();
    void onFailure();
  }

  /**
   * Only fileType 2 builds a request body. For any other fileType, for example 0, no request is
   * sent and the listener is never called.
   */
  public static void updateOrg(Context context, String orgId, int fileType, final OrgUpdateListener listener) {
    SoapBody body = null;
    if (fileType == 2) {
      body = File_WebServiceAccess.getOrgUpdateBody(context, orgId);
    }

    if (body != null) {
      SoapAsyncTask asyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
        @Override
        public void onSuccess(AbstractRequest abstractRequest) {
          OrgUpdateRequest request = (OrgUpdateRequest) abstractRequest;
          // Success needs the exact string "true"; "True", "false" or null all report failure.
          if (request.data != null && request.data.equals("true")) {
            listener.onSuccess();
          } else {
            listener.onFailure();
          }
        }
        @Override
        public void onResponseError() {
          listener.onFailure();
        }
        @Override
        public void onNetworkError() {
          listener.onFailure();
        }
      });
      asyncTask.execute(new OrgUpdateRequest(body, context));
    }
  }

  public interface GetWaterMarkListener {
    void onSuccess(String imgBase64, int index);
    void onFailure();
  }
  /**
   * docId, the current account, a fixed AndroidPhone user agent and type as <index> are sent to
   * GetWaterMarkSource as an XML parameter string. The reply's Base64String element holds JSON
   * whose data object must have success true. Its inner data object carries imgbase64 and count.
   */
  public static void loadWaterMark(final Context context, final String docId, final int type, final GetWaterMarkListener listener) {
    String xmlPara = "<Parameters><resid>" + docId + "</resid>"
      + "<user>" + AppManager.getInstance().getAccount() + "</user>"
      + "<useragent>AndroidPhone</useragent>"
      + "<index>" + type + "</index>"
      + "</Parameters>";
    
    BimWPTRequest bimWPTRequest = BimWPTRequest.newRequest("GetWaterMarkSource");
    bimWPTRequest.setParams(xmlPara).send(context, new OnResultCallback() {
      @Override
      public void resultCallback(String s) {
        String jsonStr = StringManager.extractTagValue(s, "Base64String");
        try {
          JSONObject result = new JSONObject(jsonStr);
          JSONObject object = result.getJSONObject("data");
          if (object.getBoolean("success")) {
            JSONObject data = object.getJSONObject("data");
            String base64String = data.getString("imgbase64");
            // The listener's second argument is this server count, not the index that was
            // requested.
            int count = Integer.parseInt(data.getString("count"));
            if (!TextUtils.isEmpty(base64String)) {
              listener.onSuccess(base64String, count);
              // Returning here keeps the trailing onFailure from also running. A false success
              // flag, an empty image or a JSONException all fall through to one onFailure.
              return;//success!!!
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        listener.onFailure();//error
      }

      @Override
      public void resultCodeCallback(String code, String msg, String data) {
        // Errors that the request layer reports with a code also end as failure; the code and
        // message are not passed on.
        listener.onFailure();//error
      }
    });
  }

  public interface GetDocResidListener {
    void onSuccess(String docResid);
    void onFailure();
  }

  /**
   * The resid comes from the RtMsg field of the common result; an empty or null value counts as
   * failure.
   */
  public static void loadDocResid(Context context, String intentId, final GetDocResidListener listener) {
    SoapBody body = File_WebServiceAccess.getDocResidBody(context, intentId);
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        CommonIsOKRequest request = (CommonIsOKRequest) abstractRequest;
        String docResid = request.getResult().RtMsg;
        if (!TextUtils.isEmpty(docResid)) {
          listener.onSuccess(docResid);
        } else {
          listener.onFailure();
        }
      }

      @Override
      public void onResponseError() {
        listener.onFailure();
      }

      @Override
      public void onNetworkError() {
        listener.onFailure();
      }
    });
    soapAsyncTask.execute(new CommonIsOKRequest(body, context));
  }

  /**
   * Fire-and-forget: every callback is empty, so the caller learns nothing about success or
   * failure.
   */
  public static void submitFileRequest(Context context, String fileId, String fromType) {
    SoapBody body = File_WebServiceAccess.getSubmitFileBody(context, AppManager.getInstance().getStuffNo(), fileId, fromType);
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {

      }

      @Override
      public void onResponseError() {

      }

      @Override
      public void onNetworkError() {

      }
    });
    soapAsyncTask.execute(new CommonIsOKRequest(body, context));
  }

  //根据docid获取附件
  public interface GetDocAttachmentListListener {
    void onSuccess(List<FileAttachmtBean> list);
    void onFailure();
  }
  /**
   * A non-null but empty items list is still reported through onSuccess.
   */
  public static void loadAttachmentList(Context context, String docId, final GetDocAttachmentListListener listener) {
    SoapBody body = File_WebServiceAccess.getAttachmentListBody(context, docId);
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        FileAttachmtRequest request = (FileAttachmtRequest) abstractRequest;
        if (request.items != null) {
          listener.onSuccess(request.items);
        } else {
          listener.onFailure();
        }
      }

      @Override
      public void onResponseError() {
        listener.onFailure();
      }

      @Override
      public void onNetworkError() {
        listener.onFailure();
      }
    });
    soapAsyncTask.execute(new FileAttachmtRequest(body, context));
  }

  /**
   * Used by FileAttachmtStreamCallback, which calls onFailure for null data as well as for errors.
   */
  public interface GetFileAttachmtStreamListener {
    void onSuccess(FileAttachmtStreamBean bean);
    void onFailure();
  }
  public interface GetFileAttachmtBlockStreamListener {
    void onSuccess(FileAttachmtBlockStreamBean bean);
    void onFailure();
  }
  /**
   * Returns the task already executing, which gives the caller a handle on the in-flight request.
   * startRange goes into the request body along with the document id and the attachment MD5.
   */
  public static SoapAsyncTask loadAttachmentBlockStream(Context context, String docId, String attachMd5, 
                                 String startRange, final GetFileAttachmtBlockStreamListener listener) {
    SoapBody body = File_WebServiceAccess.getAttachmentBlockStreamBody(context, docId, attachMd5, startRange);
    SoapAsyncTask soapAsyncTask = new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
      @Override
      public void onSuccess(AbstractRequest abstractRequest) {
        FileAttachmtBlockStreamRequest request = (FileAttachmtBlockStreamRequest) abstractRequest;
        if (request.data != null) {
          listener.onSuccess(request.data);
        } else {
          listener.onFailure();
        }
      }

      @Override
      public void onResponseError() {
        listener.onFailure();
      }

      @Override
      public void onNetworkError() {
        listener.onFailure();
      }
    });
    soapAsyncTask.execute(new FileAttachmtBlockStreamRequest(body, context));
    return soapAsyncTask;
  }
}
