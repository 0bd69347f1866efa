package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdalix.cordova.CordovaPageActivity;
import com.evdalix.cordova.anima.AnimationType;
import com.evdalix.cordova.util.ScreenShotUtils;
import com.evdalix.httplibrary.base.AESHelper;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat.DecisonDialog;
import com.drabera.doudou.bimworks.module.contact.organizetionselect.OrganizationActivity;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EventNotifyBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.DocTodoService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.InspectWebServer;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.SecretBoxWebServer;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.ProjectSharedPreSetUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ImageUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.util.camera.CameraFrameActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * The callback and mode fields below are instance state shared between the execute handlers that
 * start a screen and onActivityResult, which finishes that flow; each is set before the launch and
 * nulled once its reply is sent.
 */
public class DoudouPlugin extends com.evdalix.cordova.plugin.DoudouPlugin {

    /**
     * The four type strings are compared against the "type" value in both group handlers; note
     * that TYPE_CHAT's value is "TEXT_CHAT", so a page must send that exact text to reach the
     * room-creation branch.
     */
    public static final  String TYPE_TEXT      = "TYPE_TEXT";
    public static final  String TYPE_CHAT      = "TEXT_CHAT";
    public static final  String TYPE_AUDIO     = "TYPE_AUDIO";
    public static final  String TYPE_VIDEO     = "TYPE_VIDEO";
    /**
     * Starts at 60 and is overwritten by every openCameraWithFrame call with the page's "quality"
     * option, or 60 again when it is absent, before being passed to
     * CameraFrameActivity.createIntent.
     */
    private              int    quality        = 60; // default quality
    public static final int REQUEST_HNA_DOC = 1030;
    /**
     * Held from executeOpenHnaDoc until the REQUEST_HNA_DOC result arrives; cleared in that result
     * branch whether or not an intent came back.
     */
    private CallbackContext openHnaDocCallback;
    public static final int REQUEST_MSG_FROWARD = 1031;
    private JSONArray msgForwardArgs;
    private CallbackContext msgForwardCallback;
    private CallbackContext startRecordCallback;
    public static final int REQUEST_MSG_SELECTPANEL = 1032;
    private CallbackContext selectPanelCallback;
    /**
     * Set by executeLoadLightAppPage and answered exactly once by loadLightAppSuccess or
     * loadLightAppFail, both of which null it afterwards.
     */
    private CallbackContext loadLightAppCallback;

    public static final int REQUEST_MSG_HNASELECTPANEL = 1033;
    private CallbackContext hnaSelectPanelCallback;
    /**
     * Remembers which picker was launched, "ORGAN" or "PERSON", because the result intent alone
     * does not say whether to read colleagues or organizations from it.
     */
    private String hnaSelectPanelMode = null;

    public static final int REQUEST_MSG_OPENCAMERA = 1034;
    /**
     * Pending reply for openCameraWithFrame; openCameraWithFrameFail also clears it, whatever
     * callback it was given.
     */
    private CallbackContext openCameraCallback;
    /**
     * Shared by all one-key-pull flows of both group handlers; it is assigned inside the
     * OnPullListener callbacks just before an activity is started with request code 6006 or 6005.
     */
    private CallbackContext oneKeyPullcallbackContext;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass is given the result first so that request codes it owns are still
        // handled; the switch below only reacts to this class's codes.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_HNA_DOC:
                // A null intent means no extras can be read, so no reply is sent and the stored
                // callback is simply dropped below.
                if (intent != null) {
                    final String docOpenResult = intent.getStringExtra("STR_DOC_OPEN_RESULT");
                    boolean docCollectStatus   = intent.getBooleanExtra("STR_DOC_COLLECT_STATUS", false);
                    // The boolean extra is turned into the strings "1" or "0" for the page; a
                    // missing extra counts as false and gives "0".
                    String  hasCollect         = docCollectStatus ? "1" : "0";
                    String  message            = intent.getStringExtra("STR_DOC_OPEN_MESSAGE");
                    onCloseHnaDoc(openHnaDocCallback, docOpenResult, message, hasCollect);
                }
                openHnaDocCallback = null;
                break;
            case REQUEST_MSG_HNASELECTPANEL:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("mode", hnaSelectPanelMode);
                        JSONArray selectedList = new JSONArray();
                        // Only "PERSON" reads colleagues; any other stored mode, in practice
                        // "ORGAN", reads organizations, since executeHnaSelectPanel only launches
                        // a picker for those two modes.
                        if (TextUtils.equals(hnaSelectPanelMode, "PERSON")) {
                            List<Colleague> members = ColleagueNewPickActivity.getMembersFromIntent(intent);
                            for (int i = 0, size = members.size(); i < size; i++) {
                                Colleague member = members.get(i);
                                JSONObject detail = new JSONObject();
                                // Each picked colleague is reported as {id, name}, using the
                                // username as id and the nickname as name, the same shape
                                // executeHnaSelectPanel accepts in selectedList.
                                detail.put("id", member.getUsername());
                                detail.put("name", member.getNickname());
                                selectedList.put(detail);
                            }

                        } else {
                            List<Organization> organizations = OrganizationActivity.getResultOrganizations(intent);
                            for (int i = 0, size = organizations.size(); i < size; i++) {
                                Organization organization = organizations.get(i);
                                JSONObject detail = new JSONObject();
                                // Organizations are reported as {id, orderId, name}, matching the
                                // keys parseTongrenGroup reads when the picker is opened.
                                detail.put("id", organization.getnNodeID());
                                detail.put("orderId", organization.getVcOrganID());
                                detail.put("name", organization.getVcName());
                                selectedList.put(detail);
                            }
                        }

                        // The mode is reset only on this success path; after a cancel or exception
                        // it keeps its value until the next executeHnaSelectPanel overwrites it.
                        hnaSelectPanelMode = null;
                        json.put("selectedList", selectedList);
                        hnaSelectPanelCallback.success(json);
                        // Nulling the callback right after success is what stops the error branch
                        // below from also firing for the same request.
                        hnaSelectPanelCallback = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached with a live callback when the picker was cancelled (result not OK) or
                // building the reply threw, so the page always gets either the selection or
                // "Error!".
                if (hnaSelectPanelCallback != null) {
                    hnaSelectPanelCallback.error("Error!");
                    hnaSelectPanelCallback = null;
                }
                break;
            case REQUEST_MSG_OPENCAMERA:
                // Without a stored callback (for example after it was already answered) the camera
                // result is ignored entirely.
                if (openCameraCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            String filePath = CameraFrameActivity.getImagePath(intent);
                            if (!TextUtils.isEmpty(filePath)) {
                                // The picture is read back from the file path CameraFrameActivity
                                // returns and sent to the page as a Base64 string rather than as a
                                // path.
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                if (bitmap != null) {
                                    String base64String = ImageUtil.bitmapToBase64(bitmap);
                                    JSONObject resultJson = new JSONObject();
                                    resultJson.put("base64String", base64String);
                                    openCameraCallback.success(resultJson);
                                    openCameraCallback = null;
                                    // Returning here, instead of breaking, skips the failure reply
                                    // that follows the try block.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the path is empty, the file cannot be decoded into a
                        // bitmap, or any step threw; all three give code "-1" with the same
                        // message.
                        openCameraWithFrameFail(openCameraCallback, "-1", "拍照返回数据异常");

                    } else {
                        // A result other than RESULT_OK is reported as a user cancel, also with
                        // code "-1".
                        openCameraWithFrameFail(openCameraCallback, "-1", "用户取消拍照");
                    }
                }
                break;

            case 6005:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 6005 is the last step of a one-key pull started by a group
                    // handler; both outcomes answer the shared callback and then clear it.
                    onOneKeyPullSuccess(oneKeyPullcallbackContext);
                    oneKeyPullcallbackContext = null;
                } else {
                    oneKeyPullFail(oneKeyPullcallbackContext, 1, "");
                    oneKeyPullcallbackContext = null;
                }
                break;
            case 6006:
                if (resultCode == Activity.RESULT_OK) {
                    // The selected users come from the Parcels-wrapped "selectSuccess" extra when
                    // present; otherwise MeetingContactActivity is asked to read them from the
                    // same intent.
                    List<User> mSelectedUsers = (List<User>) Parcels.unwrap(intent.getParcelableExtra("selectSuccess"));
                    if (mSelectedUsers == null) {
                        mSelectedUsers = MeetingContactActivity.getSelectedUsers(intent);
                    }
                    // The selection is handed on to OneKeyPullUtils, which may need yet another
                    // screen; any activity it asks for is started with request code 6005, so the
                    // 6006 and 6005 results chain into a single reply on
                    // oneKeyPullcallbackContext.
                    OneKeyPullUtils.launchFromSavedType(this.cordova.getActivity(), mSelectedUsers, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            // A null intent from onPullCompleted means there is no further screen
                            // to show, so success is reported at once.
                            if (intent == null) {
                                onOneKeyPullSuccess(oneKeyPullcallbackContext);
                                oneKeyPullcallbackContext = null;
                                return;
                            }
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(oneKeyPullcallbackContext, 1, "");
                            oneKeyPullcallbackContext = null;
                        }
                    });
                } else {
                    oneKeyPullFail(oneKeyPullcallbackContext, 1, "");
                    oneKeyPullcallbackContext = null;
                }
                break;
            case 20005:
                if (loadLightAppCallback != null) {
                    // The "param" extra read here is the same key executeExitCurrentLightApp puts
                    // into its result intent; a missing intent gives null, which
                    // loadLightAppSuccess turns into an empty param.
                    loadLightAppSuccess(intent == null ? null : intent.getStringExtra("param"));
                }
                break;
            default:
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "startDoudouGroupChat":
                return executeStartDoudouGroupChat(args, callbackContext);
            case "startDoudouGroup":
                return executeStartDoudouGroup(args, callbackContext);
            case "getLoginPassword":
                return executeGetLoginPassword(args, callbackContext);
            case "showPersonalInfoPanel":
                return executeShowPersonalInfoPanel(args, callbackContext);
            case "docAltered":
                return executeDocAltered(args, callbackContext);
            case "invokeViaDoudou":
                return executeInvokeViaDoudou(args, callbackContext);
            case "openHnaDoc":
                return executeOpenHnaDoc(args, callbackContext);
            case "getLightAppInfo":
                return executeGetLightAppInfo(args, callbackContext);
            case "getEncryptedLoginPassword":
                return executeGetEncryptedLoginPassword(args, callbackContext);
            case "HnaSelectPanel":
                return executeHnaSelectPanel(args, callbackContext);
            case "updateSuperscript":
                return executeUpdateSuperscript(args, callbackContext);
            case "getEncryptedLoginInfo":
                return executeGetEncryptedLoginInfo(args, callbackContext);
            case "updateMessagePanel":
                return executeUpdateMessagePanel(args, callbackContext);
            case "setDocListSortType":
                return executeSetDocListSortType(args, callbackContext);
            case "getDocSignListSortType":
                return executeGetDocSignListSortType(args, callbackContext);
            case "getScreenShot":
                return executeGetScreenShot(args, callbackContext);
            case "loadLightAppPage":
                return executeLoadLightAppPage(args, callbackContext);
            case "exitCurrentLightApp":
                return executeExitCurrentLightApp(args, callbackContext);
            case "trackEvent":
                return executeTrackEvent(args, callbackContext);
            case "openCameraWithFrame":
                return executeOpenCameraWithFrame(args, callbackContext);
        }
        return super.execute(action, args, callbackContext);
    }

    private boolean executeGetEncryptedLoginInfo(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Replies at once with whatever UserWebServer returns for account and password; no
        // transformation happens here.
        JSONObject params = new JSONObject();
        params.put("account", UserWebServer.getAccount());
        params.put("password", UserWebServer.getPassword());
        callbackContext.success(params);
        return true;
    }

    private boolean executeUpdateSuperscript(JSONArray args, CallbackContext callbackContext) {
        // Only raises the needs-update flag on the WorkMoudleListBean singleton and replies 0; the
        // actual refresh is left to whoever reads that flag.
        final WorkMoudleListBean allWorkList = WorkMoudleListBean.getInstance(cordova.getActivity());
        allWorkList.setNeedUpdate(true);
        callbackContext.success(0);
        return true;
    }

    private boolean executeUpdateMessagePanel(JSONArray args, CallbackContext callbackContext) {
        try {
            // args[0] must be an object with a "key" string; anything else throws and is caught by
            // the outer handler, so no refresh and no event happen, but the page still gets 0.
            String key = args.getJSONObject(0).getString("key");
            if ("WORKBENCH_INSPECT".equals(key)) {
                InspectWebServer.refreshDeskData(this.cordova.getActivity(), true);
            } else if ("WORKBENCH_DOCTRANSITION_LIST".equals(key)) {
                try {
                    // A missing "option" makes getJSONObject throw; the inner catch swallows it,
                    // so neither save nor refresh runs, yet the UpdateMessagePanel event below is
                    // still posted.
                    JSONObject option = args.getJSONObject(0).getJSONObject("option");
                    if (option != null) {
                        String docId = option.getString("docId");
                        if (!TextUtils.isEmpty(docId)) {
                            DocTodoService.getInstance().saveDocTodo(docId);
                            EventBus.getDefault().post(new EventNotifyBean(docId, "deleteDocId"));
                        } else {
                            DocTodoService.getInstance().refreshDocTodo(this.cordova.getActivity(), true);
                        }
                    } else {
                        DocTodoService.getInstance().refreshDocTodo(this.cordova.getActivity(), true);
                    }
                } catch (Exception e) {
                }
            } else if ("WORKBENCH_SECRETDOC".equals(key)) {
                SecretBoxWebServer.refreshIfDue(this.cordova.getActivity(), true);
            }
            // Posted for every key, known or not, after the key-specific refresh; for example key
            // "WORKBENCH_INSPECT" first refreshes inspection data, then posts
            // ("WORKBENCH_INSPECT", "UpdateMessagePanel").
            EventBus.getDefault().post(new EventNotifyBean(key, "UpdateMessagePanel"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is always 0, whether or not any step above succeeded.
        callbackContext.success(0);
        return true;
    }

    private boolean executeSetDocListSortType(JSONArray args, CallbackContext callbackContext) {
        try {
            JSONObject json = args.getJSONObject(0);
            // Both "sortField" and "sortDirection" are required; if either is missing getString
            // throws, the catch hides it, and the stored order stays as it was.
            String sortField = json.getString("sortField");
            String sortDirection = json.getString("sortDirection");
            String localSortField = ProjectSharedPreSetUtil.getString(cordova.getActivity(), "sortField");
            String localSortDirection = ProjectSharedPreSetUtil.getString(cordova.getActivity(), "sortDirection");
            // Writes and refreshes only when something changed: sending the same field and
            // direction as stored does nothing, while changing just the direction saves both and
            // triggers one refresh.
            if (!localSortField.equals(sortField) || !localSortDirection.equals(sortDirection)) {
                ProjectSharedPreSetUtil.putString(cordova.getActivity(), "sortField", sortField);
                ProjectSharedPreSetUtil.putString(cordova.getActivity(), "sortDirection", sortDirection);
                DocTodoService.getInstance().refreshDocTodo(cordova.getActivity(), true);
            }
        } catch (Exception e) {
        }
        callbackContext.success(0);
        return true;
    }

    private boolean executeGetDocSignListSortType(JSONArray args, CallbackContext callbackContext) {
        JSONObject json = new JSONObject();
        try {
            // Reads back the pair stored by executeSetDocListSortType; any failure still sends the
            // JSON object with whatever keys were put before it.
            String sortField = ProjectSharedPreSetUtil.getString(cordova.getActivity(), "sortField");
            String sortDirection = ProjectSharedPreSetUtil.getString(cordova.getActivity(), "sortDirection");
            json.put("sortField", sortField);
            json.put("sortDirection", sortDirection);
        } catch (Exception e) {
        }
        callbackContext.success(json);
        return true;
    }

    private boolean executeHnaSelectPanel(JSONArray args, CallbackContext callbackContext) throws JSONException {
        Intent intent = null;
        String error = null;
        // A null or empty args array is rejected with "Invalid Input" without touching the stored
        // mode or callback.
        if (args == null || args.length() == 0) {
            error = "Invalid Input";

        } else {
            JSONObject option = args.getJSONObject(0);
            // The mode is stored before it is validated, so an unknown mode leaves that value
            // behind even though no picker is launched.
            hnaSelectPanelMode = option.getString("mode");
            JSONArray selectedList = option.optJSONArray("selectedList");
            // The nested "option" object is required; without it getJSONObject throws and the
            // JSONException leaves execute.
            JSONObject _option = option.getJSONObject("option");
            int personLimit = _option.optInt("personLimit", 1);
            // optInt falls back to 1 when "personLimit" is absent, and any value of 0 or below
            // becomes 100; for example 5 stays 5, 0 gives 100 and -3 gives 100.
            personLimit = personLimit > 0 ? personLimit : 100;
            if ("ORGAN".equals(hnaSelectPanelMode)) {
                // parseTongrenGroup returns null, not an empty list, for a missing or empty array,
                // so both the scope and the preselection reach OrganizationActivity as null in
                // that case.
                List<Organization> groups = parseTongrenGroup(_option.optJSONArray("organScopeList"));
                List<Organization> hasSelected = parseTongrenGroup(selectedList);
                intent = OrganizationActivity.createIntent(cordova.getActivity(), groups, hasSelected, personLimit);
            } else if ("PERSON".equals(hnaSelectPanelMode)) {
                List<Colleague> hasSelectedUsers = new ArrayList<>();
                // Passed empty, so no preselected colleague is locked in the picker.
                ArrayList<Colleague> notRemoveUsers = new ArrayList<>();
                if (selectedList != null) {
                    for (int i = 0, size = selectedList.length(); i < size; i++) {
                        JSONObject json = selectedList.getJSONObject(i);
                        String id = json.getString("id");
                        String name = json.getString("name");
                        // Every preselected entry needs both "id" and "name"; a missing one throws
                        // JSONException out of execute before any picker opens.
                        hasSelectedUsers.add(new Colleague(id, name));
                    }
                }
                final ColleagueArgs colleagueArgs = ColleagueArgs.newBuilder()
                        .hasSelectUsers(hasSelectedUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .limitCount(personLimit)
                        .build();
                intent = ColleagueNewPickActivity.createIntent(cordova.getActivity(), colleagueArgs);

            } else {
                error = "Unknown mode: " + hnaSelectPanelMode;
            }
        }

        if (intent != null) {
            // The callback is stored before the launch so onActivityResult can find it when
            // REQUEST_MSG_HNASELECTPANEL returns.
            this.hnaSelectPanelCallback = callbackContext;
            cordova.startActivityForResult(this, intent, REQUEST_MSG_HNASELECTPANEL);
            // NO_RESULT with keepCallback tells Cordova the JS callback is still pending, so the
            // later success or error from onActivityResult can still be delivered.
            PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
            r.setKeepCallback(true);
            callbackContext.sendPluginResult(r);
        } else {
            if (error == null) {
                // Fallback message for the case where no intent was built but no specific error
                // was set.
                error = "Not Implemented!";
            }
            callbackContext.error(error);
        }
        return true;
    }

    private boolean executeGetEncryptedLoginPassword(JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject params = new JSONObject();
        // Replies with the UserWebServer password under the key "pwd", with no processing in this
        // method.
        params.put("pwd", UserWebServer.getPassword());
        callbackContext.success(params);
        return true;
    }

    private boolean executeGetLightAppInfo(JSONArray args, CallbackContext callbackContext) {
        JSONObject params = new JSONObject();
        try {
            String lightAppID = "";
            String lightAppVersionNo = "";
            // Only an ACT_WebApp host can supply an id and version; any other activity yields two
            // empty strings.
            Activity activity = cordova.getActivity();
            if (activity instanceof ACT_WebApp) {
                ACT_WebApp webApp = (ACT_WebApp) activity;
                // The light-app id is whatever ACT_WebApp.loadHistory returns.
                lightAppID = webApp.loadHistory();
                lightAppVersionNo = webApp.getLightAppVersionNo();
            }
            // Null or empty values are normalised to "" so the page always receives both keys as
            // strings.
            if (TextUtils.isEmpty(lightAppID)) {
                lightAppID = "";
            }
            if (TextUtils.isEmpty(lightAppVersionNo)) {
                lightAppVersionNo = "";
            }
            params.put("lightAppID", lightAppID);
            params.put("lightAppVersionNo", lightAppVersionNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(params);
        return true;
    }

    private boolean executeOpenHnaDoc(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before the arguments are read, so a parse failure below still leaves this
        // callback recorded until the next REQUEST_HNA_DOC result clears it.
        this.openHnaDocCallback = callbackContext;
        JSONObject params = args.getJSONObject(0);
        String id = params.getString("id");
        String title = params.getString("title");
        String source = params.getString("source");
        // "source" must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException, which is not caught here and leaves execute.
        String typeName = FileModuleUtil.typeIdToName(Integer.parseInt(source));
        // The last two arguments are passed as empty strings.
        Intent hnaDocIntent = FileModuleUtil.buildDownloadIntent(cordova.getActivity(), id, title, typeName, "", "");
        cordova.startActivityForResult(this, hnaDocIntent, REQUEST_HNA_DOC);
        // Keeps the JS callback open until onActivityResult calls onCloseHnaDoc for
        // REQUEST_HNA_DOC.
        PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
        r.setKeepCallback(true);
        callbackContext.sendPluginResult(r);
        return true;
    }

    private boolean executeInvokeViaDoudou(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // A missing args[0] makes args.get throw JSONException out of execute; a non-object value
        // falls through to the "参数出错" error below.
        Object param = args.get(0);
        if (param instanceof JSONObject) {
            try {
                // "RT", "requestXml" and "typeCode" are all required; a missing key throws into
                // the catch below and ends in the same error reply.
                final String RT = ((JSONObject) param).getString("RT");
                final String requestXml = ((JSONObject) param).getString("requestXml");
                final String typeCode = ((JSONObject) param).getString("typeCode");
                // The host activity must be a CordovaPageActivity; a failed cast is also caught
                // and reported as a parameter error.
                final CordovaPageActivity pageActivity = (CordovaPageActivity) cordova.getActivity();
                if ("1001".equals(typeCode)) {    //签收
                    JSONObject option = ((JSONObject) param).getJSONObject("param");
                    if (option != null) {
                        String docId = option.getString("docId");
                        if (!TextUtils.isEmpty(docId)) {
                            EventBus.getDefault().post(new EventNotifyBean(docId, "deleteDocId"));
                            DocTodoService.getInstance().cancelAllTasks();
                            DocTodoService.getInstance().saveDocTodo(docId);
                        }
                    }
                }
                // The request is sent by BimWPTRequest with the page-built XML as its parameters;
                // its callbacks only matter for type 1001 and only to undo the local removal on
                // failure.
                BimWPTRequest.newRequest(RT).setParams(requestXml).send(cordova.getActivity(), new OnResultCallback() {
                    @Override
                    public void resultCallback(String response) {
                        if ("1001".equals(typeCode)) {
                            String result = FrameworkNetUtil.extractXmlTag(response, "Result");
                            if (!"0".equals(result)) {
                                String resultMsg = FrameworkNetUtil.extractXmlTag(response, "ResultMsg");
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = cordova.getActivity().getString(R.string.signature_failed);
                                }
                                ToastUtil.showShort(cordova.getActivity(), resultMsg);
                                DocTodoService.getInstance().refreshDocTodo(pageActivity, true);
                            }
                        }
                    }

                    @Override
                    public void resultCodeCallback(String str, String tag, String msg) {
                        if ("1001".equals(typeCode)) {
                            try {
                                // The error path does the same as a non-zero Result, falling back
                                // to signature_failed when msg is empty.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = cordova.getActivity().getString(R.string.signature_failed);
                                }
                                ToastUtil.showShort(cordova.getActivity(), msg);
                                DocTodoService.getInstance().refreshDocTodo(pageActivity, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Success is sent as soon as the request is queued, so the page learns nothing
                // about the server's answer; failures only show up as a toast.
                callbackContext.success();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callbackContext.error("参数出错");
        return true;
    }

    private boolean executeDocAltered(JSONArray args, CallbackContext callbackContext) {
        DocTodoService.getInstance().refreshDocTodo(cordova.getActivity(), true);
        callbackContext.success();
        return true;
    }

    private boolean executeShowPersonalInfoPanel(JSONArray args, CallbackContext callbackContext) throws JSONException {
        Object param = args.get(0);
        // Only a plain string account opens the colleague info screen; other values are ignored,
        // and the reply is 0 either way.
        if (param != null && param instanceof String) {
            String targetAccount = (String) param;
            UserInfoActivity.openColleagueInfo(cordova.getActivity(), targetAccount);
        }
        callbackContext.success(0);
        return true;
    }

    private boolean executeGetLoginPassword(JSONArray args, CallbackContext callbackContext) {
        JSONObject responseJson = new JSONObject();
        try {
            // Each field is filled in its own try block, so a failure on the account still lets
            // the password be added, and the other way round.
            responseJson.put("account", AppManager.getInstance().getAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String pwd = UserWebServer.getPassword();
            // An empty password is sent as "" without encryption; otherwise it is encrypted with
            // AESHelper under the constant key string given here.
            if (TextUtils.isEmpty(pwd)) {
                pwd = "";
            } else {
                pwd = AESHelper.encrypt(pwd, "AES_KEY_PLACEHOLDER");
            }
            responseJson.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.success(responseJson);
        return true;
    }

    /**
     * Mirrors executeStartDoudouGroupChat except that the text, voice and video builders are
     * called with true instead of false as their second argument; the TYPE_CHAT branch is
     * identical in both.
     */
    private boolean executeStartDoudouGroup(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        Object param = args.get(0);
        if (param instanceof JSONObject) {
            try {
                String title = ((JSONObject) param).getString("title");
                String description = ((JSONObject) param).getString("description");
                String type = ((JSONObject) param).getString("type");
                // "meta" is optional and defaults to "", while "title", "description" and "type"
                // are required and throw into the outer catch when missing.
                String meta = "";
                if (((JSONObject) param).has("meta")) {
                    meta = ((JSONObject) param).getString("meta");
                }

                List<String> addAccounts = new ArrayList<String>();
                try {
                    // "accounts" is normally an array of {account} objects; if it is a single
                    // object, getJSONArray throws and the catch reads that one account instead, so
                    // {"accounts":{"account":"a1"}} gives the list ["a1"].
                    JSONArray accountsStr = ((JSONObject) param).getJSONArray("accounts");
                    for (int i = 0, size = accountsStr.length(); i < size; i++) {
                        JSONObject account = (JSONObject) accountsStr.get(i);
                        addAccounts.add(account.getString("account"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If "accounts" is neither an array nor an object this throws again and the
                    // outer catch only shows the parameter-error toast.
                    addAccounts.add(((JSONObject) param).getJSONObject("accounts")
                            .getString("account"));
                }
                if (type.equals(TYPE_TEXT)) {
                    OneKeyPullUtils.createGroupChat(cordova.getActivity(), true, addAccounts, title, description, meta, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            // The shared callback is stored just before the first screen is
                            // launched with 6006, whose result then leads to the 6005 step in
                            // onActivityResult.
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            // When the builder finishes without a selection screen, the returned
                            // intent goes straight to 6005.
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else if (type.equals(TYPE_AUDIO)) {
                    OneKeyPullUtils.createMultiVoiceGroup(cordova.getActivity(), true, addAccounts, title, description, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            // For voice and video a null intent from onPullCompleted means nothing
                            // more to show, so success is reported at once instead of starting
                            // 6005.
                            if (intent == null) {
                                onOneKeyPullSuccess(oneKeyPullcallbackContext);
                                oneKeyPullcallbackContext = null;
                                return;
                            }
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });

                } else if (type.equals(TYPE_VIDEO)) {
                    OneKeyPullUtils.createMultiVideoGroup(cordova.getActivity(), true, addAccounts, title, description, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            if (intent == null) {
                                onOneKeyPullSuccess(oneKeyPullcallbackContext);
                                oneKeyPullcallbackContext = null;
                                return;
                            }
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else if (type.equals(TYPE_CHAT)) {
                    // The TYPE_CHAT branch never uses oneKeyPullcallbackContext: no screen is
                    // launched from onPullIntentReady, and completion hands the room request to
                    // DecisonDialog.
                    OneKeyPullUtils.createGroupByType(cordova.getActivity(), false, 4, addAccounts, title, description, meta, new OneKeyPullUtils.OnPullListener() {

                        @Override
                        public void onPullIntentReady(Intent intent) {

                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            if (intent != null) {
                                // The room request travels as a Parcels-wrapped RoomRequestData
                                // under "ONE_KEY_GROUPREQUEST"; a null intent skips room creation.
                                RoomRequestData data = (RoomRequestData) Parcels.unwrap(intent.getParcelableExtra("ONE_KEY_GROUPREQUEST"));
                                DecisonDialog decisonDialog = new DecisonDialog();
                                decisonDialog.createRoom(cordova.getActivity(), data);
                            }
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else {
                    // Unknown type values show the api_development toast and are still answered as
                    // a success.
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.api_development), Toast.LENGTH_SHORT).show();
                        }
                    });
                    onOneKeyPullSuccess(callbackContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The toast is posted to the UI thread because Cordova can call execute off the
                // main thread.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.call_parameter_error), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } else {
            // A non-object args[0] shows the parameter-error toast and is still answered as a
            // success.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.call_parameter_error), Toast.LENGTH_SHORT).show();
                }
            });
            onOneKeyPullSuccess(callbackContext);

        }
        return true;
    }

    /**
     * Same flow as executeStartDoudouGroup, passing false as the builders' second argument for
     * text, voice and video; results come back through request codes 6006 and 6005 in
     * onActivityResult.
     */
    private boolean executeStartDoudouGroupChat(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        Object param = args.get(0);
        if (param instanceof JSONObject) {
            try {
                String title = ((JSONObject) param).getString("title");
                String description = ((JSONObject) param).getString("description");
                String type = ((JSONObject) param).getString("type");
                String meta = "";
                if (((JSONObject) param).has("meta")) {
                    meta = ((JSONObject) param).getString("meta");
                }
                List<String> addAccounts = new ArrayList<String>();
                try {
                    JSONArray accountsStr = ((JSONObject) param).getJSONArray("accounts");
                    for (int i = 0, size = accountsStr.length(); i < size; i++) {
                        JSONObject account = (JSONObject) accountsStr.get(i);
                        addAccounts.add(account.getString("account"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    addAccounts.add(((JSONObject) param).getJSONObject("accounts")
                            .getString("account"));
                }
                if (type.equals(TYPE_TEXT)) {
                    // Stores the callback and launches 6006 when a picker screen is needed, or
                    // goes straight to 6005 when OneKeyPullUtils already has the final intent.
                    OneKeyPullUtils.createGroupChat(cordova.getActivity(), false, addAccounts, title, description, meta, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else if (type.equals(TYPE_AUDIO)) {
                    OneKeyPullUtils.createMultiVoiceGroup(cordova.getActivity(), false, addAccounts, title, description, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            // A null completion intent here again means the voice group needs no
                            // further screen.
                            if (intent == null) {
                                onOneKeyPullSuccess(oneKeyPullcallbackContext);
                                oneKeyPullcallbackContext = null;
                                return;
                            }
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else if (type.equals(TYPE_VIDEO)) {
                    OneKeyPullUtils.createMultiVideoGroup(cordova.getActivity(), false, addAccounts, title, description, new OneKeyPullUtils.OnPullListener() {
                        @Override
                        public void onPullIntentReady(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6006);
                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            oneKeyPullcallbackContext = callbackContext;
                            if (intent == null) {
                                onOneKeyPullSuccess(oneKeyPullcallbackContext);
                                oneKeyPullcallbackContext = null;
                                return;
                            }
                            DoudouPlugin.this.cordova.startActivityForResult(DoudouPlugin.this, intent, 6005);
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else if (type.equals(TYPE_CHAT)) {
                    // TYPE_CHAT builds the room through DecisonDialog and never stores the pending
                    // callback.
                    OneKeyPullUtils.createGroupByType(cordova.getActivity(), false, 4, addAccounts, title, description, meta, new OneKeyPullUtils.OnPullListener() {

                        @Override
                        public void onPullIntentReady(Intent intent) {

                        }

                        @Override
                        public void onPullCompleted(Intent intent) {
                            if (intent != null) {
                                RoomRequestData data = (RoomRequestData) Parcels.unwrap(intent.getParcelableExtra("ONE_KEY_GROUPREQUEST"));
                                DecisonDialog decisonDialog = new DecisonDialog();
                                decisonDialog.createRoom(cordova.getActivity(), data);
                            }
                        }

                        @Override
                        public void onPullFailed() {
                            oneKeyPullFail(callbackContext, 1, "");
                        }
                    });
                } else {
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.api_development), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // As in the other handler, an unsupported type is answered with success after
                    // the api_development toast.
                    onOneKeyPullSuccess(callbackContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.call_parameter_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.call_parameter_error), Toast.LENGTH_SHORT).show();
                }
            });
            onOneKeyPullSuccess(callbackContext);
        }
        return true;
    }


    private boolean executeGetScreenShot(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // args[0] is read as a JSON string and parsed, not as an object; "ifSaveToAlbum" is
        // required and getBoolean throws if it is missing.
        JSONObject json = new JSONObject(args.getString(0));
        //是否保存至相册
        boolean ifSaveToAlbum = json.getBoolean("ifSaveToAlbum");
        // The file name is built from the app's image directory plus a timestamp name and ".png",
        // so each call writes a new file.
        String fullPath = LightAppSaveFileUtils.getImageSaveDir() + LightAppSaveFileUtils.generateTimestampName() + ".png";
        // The web view is captured into a bitmap that is saved to fullPath, and to the album when
        // asked, and is also returned for encoding below.
        Bitmap bitmap = ScreenShotUtils.saveWebViewScreenshot(ifSaveToAlbum, webView.getView(), fullPath);
        // The page receives the capture as Base64 under "base64String", the same key the camera
        // flow uses.
        String base64String = ScreenShotUtils.bitmapToBase64(bitmap);
        JSONObject resultJson = new JSONObject();
        resultJson.put("base64String", base64String);
        callbackContext.success(resultJson);
        return true;
    }

    private boolean executeLoadLightAppPage(JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject params = args.getJSONObject(0);
        // getJSONObject throws rather than returning null, so all four keys "appId", "page",
        // "param" and "slideType" must be present or JSONException leaves execute.
        if (params != null) {
            String appId = params.getString("appId");
            String page = params.getString("page");
            String param = params.getString("param");
            String slideType = params.getString("slideType");
            // An empty appId opens nothing and sends no reply.
            if (!TextUtils.isEmpty(appId)) {
                OpenLightAppHelper openLightAppHelper = new OpenLightAppHelper(cordova.getActivity())
                        .setShowDialog(true)
                        .setTag(getClass().getSimpleName() + "loadLightApp")
                        .setParams(page)
                        .setExtraParams(param)
                        .setAnimationType(AnimationType.fromName(slideType))
                        .setListener(new OpenLightAppHelper.OnOpenAppListener() {
                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                // Open errors reach loadLightAppFail, which toasts the message and
                                // answers the stored callback.
                                loadLightAppFail(message);
                            }
                        });
                openLightAppHelper.openApp(appId);
                // Registering this plugin for activity results and storing the callback both
                // happen before launch, so a result delivered after the opened light app closes
                // reaches this instance's onActivityResult.
                cordova.setActivityResultCallback(this);
                loadLightAppCallback = callbackContext;
                openLightAppHelper.launch();
            }
        }
        return true;
    }

    private boolean executeExitCurrentLightApp(JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject params = args.getJSONObject(0);
        if (params != null) {
            // The "param" string is handed back as the "param" extra of RESULT_OK, which
            // onActivityResult in the opening plugin passes to loadLightAppSuccess.
            String param = params.getString("param");
            Intent intent = new Intent();
            intent.putExtra("param", param);
            cordova.getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // The activity is finished whether or not a result was set; no reply is sent to
        // callbackContext.
        cordova.getActivity().finish();
        return true;
    }

    private List<Organization> parseTongrenGroup(JSONArray groups) throws JSONException {
        // Null and empty input both return null rather than an empty list.
        List<Organization> result = null;
        if (groups == null || groups.length() == 0) {
        } else {
            result = new ArrayList<>();
            for (int i = 0, size = groups.length(); i < size; i++) {
                JSONObject obj = groups.getJSONObject(i);
                // Every element needs "id", "name" and "orderId" strings; a missing key throws
                // JSONException to the caller.
                Organization group = new Organization(obj.getString("id"), obj.getString("name"), obj.getString("orderId"));
                result.add(group);
            }
        }
        return result;
    }

    /**
     * 轻应用打开成功后回调结果
     */
    public void loadLightAppSuccess(String param) {
        // Does nothing when no load is pending, so a repeated result cannot answer twice.
        if (loadLightAppCallback != null) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("code", 0);
                jsonBody.put("msg", cordova.getActivity().getString(R.string.open_success));
                // param must be a JSON object string; if it does not parse, the catch leaves
                // "param" out of the body while "code" and "msg" are still sent.
                jsonBody.put("param", param == null ? "" : new JSONObject(param));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadLightAppCallback.success(jsonBody);
            loadLightAppCallback = null;
        }
    }

    public void loadLightAppFail(String message) {
        // The message is shown as a toast even when no load is pending.
        ToastUtil.showShort(cordova.getActivity(), message);
        if (loadLightAppCallback != null) {
            JSONObject jsonBody = new JSONObject();
            try {
                // Failures are also sent through success() with code 0; msg carries the error text
                // and param is "".
                jsonBody.put("code", 0);
                jsonBody.put("msg", message == null ? "" : message);
                jsonBody.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadLightAppCallback.success(jsonBody);
            loadLightAppCallback = null;
            // Clears the activity-result registration made in executeLoadLightAppPage, since no
            // result is expected after a failed open.
            cordova.setActivityResultCallback(null);
        }
    }

    private boolean executeTrackEvent(JSONArray args, CallbackContext callbackContext) {
        // Acknowledges with 0; the event itself is not processed by this method.
        callbackContext.success(0);
        return true;
    }

    private boolean executeOpenCameraWithFrame(JSONArray args, CallbackContext callbackContext) {
        // optJSONObject gives null for a missing or non-object argument, which leads to the
        // parameter-error reply below.
        JSONObject json = args.optJSONObject(0);
        if (json != null) {
            this.openCameraCallback = callbackContext;
            // Defaults when keys are absent: quality 60, frame enabled and front camera.
            this.quality = json.optInt("quality", 60);
            boolean enableFrame = json.optBoolean("enableFrame", true);
            boolean openFrontCamera = json.optBoolean("openFrontCamera", true);
            Intent intent = CameraFrameActivity.createIntent(cordova.getActivity(),quality, enableFrame, openFrontCamera);
            // The reply arrives later from the REQUEST_MSG_OPENCAMERA branch of onActivityResult.
            cordova.startActivityForResult(this, intent, REQUEST_MSG_OPENCAMERA);
            return true;
        }
        openCameraWithFrameFail(callbackContext, "-1", "参数错误");
        return true;
    }

    /**
     * Sends {code, msg} through error(); a null message becomes "" and a null callback makes the
     * call a no-op.
     */
    public void openCameraWithFrameFail(CallbackContext callbackContext, String code, String message) {
        if (callbackContext != null) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("code", code);
                jsonBody.put("msg", message == null ? "" : message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.error(jsonBody);
            // Clears the pending camera callback whatever callback was passed, so the
            // onActivityResult branch cannot answer again.
            openCameraCallback = null;
        }
    }
}
