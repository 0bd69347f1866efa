/*
 * A process-wide singleton that fetches the user's pending document-signing list over SOAP and
 * stores it through DocTodoManager. refreshDocTodo passes through a LightUIUtil check keyed by
 * "DOC_REFRESH_TAG" before fetchDocTodo starts a task. Each task is tracked in pendingTasks until
 * its callback removes it, so cancelAllTasks can reach the ones still running. The listener hears
 * onSuccess, onNoData or onFailure once per started request.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.DocTodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.GetDocTodoRequest;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.ProjectSharedPreSetUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档待签服务类
 */

public class DocTodoService {

    /**
     * Created lazily on first getInstance call and kept for the life of the process.
     */
    private static DocTodoService instance;

    /**
     * Holds only tasks whose callback has not yet run; each callback removes its own task.
     */
    private List<SoapAsyncTask> pendingTasks = new ArrayList<>();

    public static DocTodoService getInstance(){
        if(instance==null){
            instance=new DocTodoService();
        }
        return instance;
    }

    private DocTodoService(){}

    /**
     * 创建文档待签服务
     * @return
     */
    public SoapBody getDocTodoListBody(Context context){
        // Sort field and direction come from saved preferences and go into the request unchanged.
        String sortField = ProjectSharedPreSetUtil.getString(context, "sortField");
        String sortDirection = ProjectSharedPreSetUtil.getString(context, "sortDirection");
        String xmlTag = "<Param>" +
                "<UserAccount>" + AppManager.getInstance().getAccount() + "</UserAccount>" +
                "<DoTranSortField>" + sortField + "</DoTranSortField>" +
                "<SortDirection>" + sortDirection + "</SortDirection>" +
                "</Param>";
        // The XML block is CDATA-wrapped so its markup travels as the text of the single
        // "strUserName" parameter.
        return SoapBodyUtil.createPlainBody("GetMobileDocumentToDoList",
                new String[]{"strUserName"},
                new String[]{BaseRequest.wrapCdata(xmlTag)});

    }

    /**
     * 刷新文档待签数据
     * @param context
     * @param force
     */
    public void refreshDocTodo(Context context,boolean force){
        refreshDocTodo(context,force,null);
    }

    /**
     * 刷新文档待签数据
     * @param context
     * @param force 是否强制刷新
     * @param onAddDocTodoListener 刷新监听
     */
    public void refreshDocTodo(Context context,boolean force,OnAddDocTodoListener onAddDocTodoListener){
        // When the check returns false nothing is fetched and the listener is never called.
        if(LightUIUtil.allowActionWithForce("DOC_REFRESH_TAG",
                60000L,force)){
            fetchDocTodo(context,onAddDocTodoListener);
        }
    }

    public void saveDocTodo(String DoId) {
        // The return value is discarded, so this call counts only for its effect on the shared
        // "DOC_REFRESH_TAG" state before the local record is deleted.
        LightUIUtil.allowActionWithOffset("DOC_REFRESH_TAG",
                60000L, 30000L,true);
        DocTodoManager.deleteDocTodo(DoId);
    }

    /**
     * 取消所有刷新
     */
    public boolean cancelAllTasks(){
        // Returns true if at least one cancel call did not throw; the list itself is left
        // unchanged.
        boolean  canceled=false;
        for (SoapAsyncTask task : pendingTasks) {
            try{
                task.cancel();
                canceled=true;
            }catch (Exception e){

            }
        }
        return canceled;
    }

    /**
     * 获取文档待签列表数据
     * @param context
     * @param onAddDocTodoListener 请求监听
     */
    private void fetchDocTodo(Context context,OnAddDocTodoListener onAddDocTodoListener){
        // When isAd is false no request is made and the listener is told onSuccess at once.
        if(AppManager.getInstance().isAd()) {
            DocRequestCallBack callBack = new DocRequestCallBack(context,onAddDocTodoListener);
            SoapAsyncTask backTask = new SoapAsyncTask(context, callBack);
            // The task is handed to its callback before execute so the callback can remove it from
            // pendingTasks when it finishes.
            callBack.setTask(backTask);
            addTask(backTask);
            backTask.execute(new GetDocTodoRequest(context));
        }else{
            if(onAddDocTodoListener!=null){
                onAddDocTodoListener.onSuccess();
            }
        }
    }

    /**
     * Ignores null and tasks already listed, so a task appears at most once.
     */
    private void addTask(SoapAsyncTask task){
        if(task!=null&&!pendingTasks.contains(task)){
            pendingTasks.add(task);
        }
    }

    private void removeTask(SoapAsyncTask task){
        if(task!=null&&pendingTasks.contains(task)){
            pendingTasks.remove(task);
        }
    }


    /**
     * 请求回调类
     */
    private class DocRequestCallBack implements SoapAsyncTask.OnUICallback{

        private Context context;
        private OnAddDocTodoListener listener;
        private SoapAsyncTask task;

        public DocRequestCallBack(Context context,OnAddDocTodoListener listener){
            this.context=context;
            this.listener=listener;
        }

        public void setTask(SoapAsyncTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(AbstractRequest data) {
            // The task is removed before any listener call, on every callback path.
            if(task!=null) {
                removeTask(task);
            }
            if(data instanceof GetDocTodoRequest){
                GetDocTodoRequest request=(GetDocTodoRequest)data;
                String xml=request.getXml();
                String result= FrameworkNetUtil.extractXmlTag(xml,"Result");
                // A missing Result tag counts as success, as does "1"; the stored list is
                // replaced, and replaceDocTodoList's return picks onSuccess or onNoData.
                if(TextUtils.isEmpty(result)||result.equals("1")){
                    boolean hasData=DocTodoManager.replaceDocTodoList(request.getItems());
                    if(listener!=null){
                        if(hasData){
                            listener.onSuccess();
                        }else{
                            listener.onNoData();
                        }
                    }
                }else {
                    FrameworkNetUtil.extractXmlTag(xml, "ErrorMsg");
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }else{
                // A response of any other request type is reported as a failure.
                if(listener!=null){
                    listener.onFailure();
                }
            }
        }

        @Override
        public void onResponseError() {
            if(task!=null) {
                removeTask(task);
            }
            if(listener!=null){
                listener.onFailure();
            }
        }

        @Override
        public void onNetworkError() {
            if(task!=null) {
                removeTask(task);
            }
            if(listener!=null){
                listener.onFailure();
            }
        }
    }


    /**
     * Exactly one of these three methods is called when a started request finishes.
     */
    public interface OnAddDocTodoListener{

        void onSuccess();

        void onNoData();

        void onFailure();

    }
}
