/*
 * Shows a forward confirmation and sends the forward through ForwardPresenter. The constructor
 * sizes the window, binds the views and creates the presenter. setForwardData then loads the
 * targets, message, file and forwardType, and refreshes the target area, preview and input in a
 * fixed order. A send click passes those same fields, plus the trimmed extra text, to the
 * presenter, which reports back through onForwardFinished. That callback closes the dialog, runs a
 * pending StayOrLeaveCommand or shows a toast and posts a ForwardEvent, and finally clears
 * AppManager's startup commands.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.card.chooseuser.CardChooseUserActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.home.command.BaseStartupCommand;
import com.drabera.doudou.bimworks.module.home.command.StayOrLeaveCommand;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.ConvertUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ImageZoomUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirmation dialog for a forward. It shows one target, or a grid of targets, plus a preview of
 * the content and an optional extra text. Sending is handed to ForwardPresenter, and the outcome
 * comes back through onForwardFinished.
 */
public class ForwardDialog extends Dialog implements TextWatcher, View.OnClickListener, ForwardContract.view {

    @BindView(R.id.ll_single)
    LinearLayout ll_single;

    @BindView(R.id.forward_single_img)
    ImageView personImg;

    @BindView(R.id.forward_single_name)
    TextView personName;

    @BindView(R.id.forward_img)
    ImageView mForwardImg;

    @BindView(R.id.forward_content)
    EmojiconTextView tvContent;

    @BindView(R.id.forward_cancle)
    TextView mCancle;

    @BindView(R.id.forward_send)
    TextView btnSend;

    @BindView(R.id.forward_et)
    EmojiconEditText mSendMessage;

    @BindView(R.id.rl_sending_progress)
    RelativeLayout rlProgressbar;

    @BindView(R.id.rc_multi)
    RecyclerView mRecyclerView;

    private Spannable spannableText;
    /**
     * Created on the first call with more than one target and reused after that, so the grid's
     * layout manager and spacing are set only once.
     */
    private ForwardMultiDialogAdapter multiAdapter;
    private Activity activity;

    /**
     * The dialog's own list. setForwardData copies the targets into it, and the grid adapter
     * shares this same list.
     */
    private List<Session> sessions;
    private Message message;
    private File file;
    /**
     * Chooses the message built in buildForwardMessage and the toast or error path taken in
     * onForwardFinished.
     */
    private int forwardType;
    private FileModel fileModel;

    private ForwardPresenter presenter;
    private List<String> userIds;

    /**
     * setContentView must come before ButterKnife.bind so the bound ids exist. activity must be
     * assigned before initListeners, which reads a string resource through it.
     */
    public ForwardDialog(Activity context) {
        super(context, R.style.QRDialog);
        setContentView(R.layout.forward_dialog);
        setupWindowSize();
        activity = context;
        ButterKnife.bind(this);
        sessions = new ArrayList<>();
        presenter = new ForwardPresenter(this);
        initListeners();
    }

    /**
     * The sessions are copied into the dialog's list, so later changes to the caller's list do not
     * change what is sent; a null list throws at addAll. buildForwardMessage runs before
     * showMessageContent, so for forwardType 2 the preview shows the message built from fileModel
     * rather than the one passed in.
     */
    public void setForwardData(List<Session> sessions, Message message, FileModel fileModel, File file, int forwardType, List<String> userIds) {
        this.sessions.clear();
        this.sessions.addAll(sessions);
        this.message = message;
        this.file = file;
        this.forwardType = forwardType;
        this.fileModel = fileModel;
        this.userIds = userIds;
        updateSendViews();
        updatePreview();
        buildForwardMessage();
        showMessageContent();
    }

    private void setupWindowSize() {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        // The dialog takes 80% of the display width, for example 864 px on a 1080 px wide screen,
        // and the height of its content.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
    }

    private void updateSendViews() {
        // Exactly one target uses the single name-and-picture row; zero or several targets use the
        // grid.
        if (sessions.size() == 1) {
            mRecyclerView.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.GONE);
        }
        // Clearing the extra text and hiding the progress overlay lets a reused dialog start
        // without leftovers from an earlier send.
        mSendMessage.setText("");
        rlProgressbar.setVisibility(View.GONE);
    }

    private void updatePreview() {
        // For a single target, the name and picture depend on the session kind. Group, team group
        // and team contact sessions show an icon resource, while a single chat loads the user's
        // avatar URL.
        if (sessions.size() == 1) {
            Session session = sessions.get(0);
            if (IMHelper.isPlainGroupSession(session)) {
                Room room = session.getRoom();
                personName.setText(room.getName());
                personImg.setImageResource(SessionHelper.getIconResource(session));
            } else if (IMHelper.isTeamGroupSession(session)) {
                Room room = session.getRoom();
                personImg.setImageResource(SessionHelper.getIconResource(session));
                personName.setText(room.getName());
            } else if (IMHelper.isSingleChatSession(session)) {
                User user = session.getUser();
                personName.setText(user.getName());
                ImageLoader.load(user.getAvatarUrl(), personImg ,  user.getName());
            }else if (IMHelper.isTeamContactSession(session)) {
                personName.setText(session.getName());
                personImg.setImageResource(SessionHelper.getIconResource(session));
            }
        } else {
            if (multiAdapter == null) {
                multiAdapter = new ForwardMultiDialogAdapter(activity);
                // Five columns, which matches the position % 5 test in SpaceItemDecoration.
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
                mRecyclerView.setAdapter(multiAdapter);
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(activity, 12.0F)));
            }
            // Passing the dialog's list also refreshes the grid, through notifyDataSetChanged.
            multiAdapter.setSessions(sessions);
        }
    }

    private void buildForwardMessage() {
        if (forwardType == 2) {
            // For forwardType 2, any message passed in is replaced by a transfer message built
            // from fileModel.
            message = MessageBuilder.buildTransferMessage(fileModel);
        }
    }

    private void initListeners() {
        mSendMessage.addTextChangedListener(this);

        btnSend.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mForwardImg.setOnClickListener(this);

        String hint = String.format(activity.getString(R.string.max_text), 1000);
        // Caps the extra text at 1000 characters, with a hint string formatted from the same
        // limit.
        TeamUtil.limitTextLength(mSendMessage, 1000, hint, null);

    }

    private void showMessageContent() {
        CharSequence content = null;
        // Each call starts with the text shown and the image hidden; only the image types swap
        // these.
        mForwardImg.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
        if (message != null) {
            switch (message.getMessageType()) {
                case FILE_TRANSFER:
                case FILE:
                    // The message type decides which cast is made on the extra body or attachment
                    // data, so each branch relies on the message carrying the matching data class.
                    FileExtra fileExtra = (FileExtra) message.getExtraBody();
                    content = fileExtra.getFileName();
                    tvContent.setText(content);
                    break;
                case TEXT:
                    content = MessageFormatter.toSpannable(message.getBody());
                    if (!TextUtils.isEmpty(content)) {
                        tvContent.setText(content);
                    }
                    break;
                case IMAGE_TRANSFER:
                case IMAGE:
                    ImageExtra imageExtra = (ImageExtra) message.getExtraBody();
                    if (imageExtra != null) {
                        ImageZoomUtil.getInstance().fitImageSize(mForwardImg, imageExtra.getWidth(), imageExtra.getHeight());
                        mForwardImg.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.GONE);
                        String url = imageExtra.getFileUrl();
                        // A local copy is preferred when its path is set and the file exists;
                        // otherwise the remote file URL is loaded.
                        if (!TextUtils.isEmpty(imageExtra.getLocalPath())) {
                            if (new File(imageExtra.getLocalPath()).exists()) {
                                url = imageExtra.getLocalPath();
                            }
                        }
                        ImageLoader.load(url, mForwardImg, message.getBody());
                    }
                    break;
                case ACTION:
                    ActionData actionData = (ActionData) message.getMessageUserData().getAttachment().data;
                    content = actionData.getTitle();
                    if (!TextUtils.isEmpty(content)) {
                        tvContent.setText(content);
                    }
                    break;
                case ORDER_CONF_DETAIL:
                    ConferenceDetailData conferenceDetailData = (ConferenceDetailData) message.getMessageUserData().getAttachment().data;
                    content = conferenceDetailData.cinfo.cardtp;
                    if (!TextUtils.isEmpty(content)) {
                        tvContent.setText(content);
                    }
                    break;
                case LIGHT_APP:
                    LightAppData lightAppData = (LightAppData) message.getMessageUserData().getAttachment().data;
                    content = lightAppData.title;
                    tvContent.setText(content);
                    break;
                default:
                    content = MessageFormatter.toSpannable(message.getBody());
                    if (!TextUtils.isEmpty(content)) {
                        tvContent.setText(content);
                    }
                    break;
            }
        } else {
            // Without a message, the name of a readable file is shown instead.
            if (file != null && file.canRead()) {
                tvContent.setText(file.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCancle) {
            dismiss();
        } else if (v == btnSend) {
            // The progress overlay stays up until onForwardFinished dismisses the dialog. The
            // extra text is trimmed, so whitespace alone is sent as an empty string.
            rlProgressbar.setVisibility(View.VISIBLE);
            String extraText = mSendMessage.getText().toString().trim();
            presenter.forwardMessage(activity, sessions, message, extraText, forwardType, file, fileModel, userIds);
        } else if (v == mForwardImg) {
            // The image view is made visible only for image messages, so a click here reads an
            // ImageExtra and opens the preview with its remote URL.
            ImageExtra imageExtra = (ImageExtra) message.getExtraBody();
            AvaterPreviewActivity.startAvatarPreview(activity, imageExtra.getFileUrl());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text is written back only when formatting changed it. setText calls afterTextChanged
        // again, and that second call finds the strings equal and stops, so the loop ends.
        spannableText = MessageFormatter.toSpannable(s.toString());
        if (!TextUtils.equals(spannableText.toString(), s.toString())) {
            mSendMessage.setText(spannableText);
        }
    }

    @Override
    public void onForwardFinished(boolean isSuccess) {
        // The dialog closes first in both outcomes, so the toast or follow-up action appears over
        // the activity.
        dismiss();
        if (isSuccess) {
            BaseStartupCommand baseStartupCommand = AppManager.getInstance().pollStartupCommand(true);
            int toastId = R.string.forwarding_share_success;
            boolean needRefresh = false;
            // A pending StayOrLeaveCommand takes over: it runs against the activity, shows the
            // share-success toast and posts no ForwardEvent.
            if (baseStartupCommand != null && baseStartupCommand instanceof StayOrLeaveCommand) {
                StayOrLeaveCommand stayOrLeaveCommand = (StayOrLeaveCommand) baseStartupCommand;
                stayOrLeaveCommand.execute(activity);
                ToastUtil.showShortRes(activity, toastId);
            } else {
                // forwardType 7, or a pending result in ForwardChooseMemberActivity, skips the
                // toast and posts the event with refresh set.
                if (forwardType == 7 || ForwardChooseMemberActivity.resultPending) {
                    needRefresh = true;
                } else {
                    if (forwardType == 4 || forwardType == 9
                            || forwardType == 10 || forwardType == 6
                            || forwardType == 8 || forwardType == 5) {
                        toastId = R.string.forwarding_share_success;
                    } else {
                        toastId = R.string.forwarding_success;
                    }
                    ToastUtil.showShortRes(activity, toastId);
                }
                // finish is always true on this path; refresh is true only in the forwardType 7 or
                // pending-result case.
                EventBus.getDefault().post(new ForwardEvent(needRefresh, true));
            }
        } else {
            boolean isShowKeyBord = false;
            if (forwardType == 6 || forwardType == 8) {
                isShowKeyBord = true;
            }
            // For forwardType 6 or 8 inside CardChooseUserActivity, a failure hands the trimmed
            // extra text back to that activity and switches it to search mode instead of showing
            // the failure toast.
            if (isShowKeyBord && activity instanceof CardChooseUserActivity) {
                CardChooseUserActivity share = (CardChooseUserActivity) activity;
                share.showLoadError(mSendMessage.getText().toString().trim());
                share.showSearchMode();
            } else {
                ToastUtil.showShortRes(activity, R.string.forwarding_failed);
            }
        }
        // Runs after both outcomes, so no startup command outlives this forward.
        AppManager.getInstance().clearStartupCommands();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard when an input has focus, so it does not stay open after the
        // dialog window goes away.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Gives every grid cell the same bottom gap and sets the left offset to zero for cells whose
     * position is divisible by 5, the first column of the grid. The gap passed in is 12 dp
     * converted to pixels.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % 5 == 0) {
                outRect.left = 0;
            }
        }
    }


}
