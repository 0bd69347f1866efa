/*
 * Shows a non-cancelable dialog that either asks the current user to turn on fingerprint login or
 * runs a fingerprint check, and reports the outcome through UICallback. newInstance puts two flags
 * in the arguments, onAttach builds a FingerPrintManager, onViewCreated reads the flags, and each
 * onResume picks a screen: the opt-in prompt, the sensor prompt, or a screen pointing to system
 * settings. The sensor prompt hands control to FingerprintIdentify, whose listener drives the rest
 * of the UI. onStop cancels identification and any queued failure dismissal, and failurePending
 * carries an unreported failure into the next onResume.
 */
package com.drabera.doudou.bimworks.module.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerPrintFragment extends DialogFragment implements FingerPrintUIHelper.Callback{

    /**
     * Bundle keys under which newInstance stores the two flags that onViewCreated reads back.
     */
    private static String adUserKey;

    private static String quickLoginKey;

    static {
        adUserKey = "USER_TYPE";
        quickLoginKey = "QUICK_LOGIN";
    }

    public enum Action{
        LOGIN, GRANT, BIND, UNBIND
    }

    public enum Status{
        INITIATING, FINGERPRINT, PASSWORD, VALIDATING
    }

    @BindView(R.id.rl_fingerprint)
    RelativeLayout rlFingerprint;
    @BindView(R.id.btn_fingerprint_confirm)
    TextView btnFingerprintConfirm;
    @BindView(R.id.tv_fingerprint_status)
    TextView tvFingerprintStatus;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.iv_fingerprint)
    ImageView ivFingerprint;
    @BindView(R.id.rl_fingerprint_init)
    RelativeLayout rlFingerprintInit;
    @BindView(R.id.et_fingerprint_password)
    EditText etFingerprintPassword;
    @BindView(R.id.layout_action)
    View mLayoutAction;
    @BindView(R.id.tv_fingerprint_description)
    TextView tvFingerprintDescription;
    @BindView(R.id.btn_fingerprint_cancel)
    TextView btnFingerprintCancel;

    /**
     * Set from the arguments in onViewCreated; if either this or quickLogin is true, onResume
     * skips the opt-in prompt.
     */
    boolean adUser;

    boolean quickLogin;

    Status status = Status.INITIATING;

    FingerPrintManager fingerPrintManager;

    @BindView(R.id.tv_fingerprint_loading)
    TextView tvFingerprintLoading;

    public void setUiCallback(UICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    UICallback uiCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // One manager per attach; onResume later replaces its fingerprintIdentify with a fresh
        // instance.
        fingerPrintManager = new FingerPrintManager(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.fingerprint_login);
        View view = inflater.inflate(R.layout.fragment_fingerprint_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adUser = getArguments().getBoolean(adUserKey, false);
        quickLogin = getArguments().getBoolean(quickLoginKey, false);

        // adUser turns fingerprint login on for the current user before any prompt is shown.
        if (adUser){
            fingerPrintManager.setFingerprintEnabled(true);
        }
        // With cancel disabled, this key listener is the only path back takes: it forwards back to
        // whatever listener the cancel button has, and returning true consumes every key event,
        // not just back.
        setCancelable(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode==KeyEvent.KEYCODE_BACK){
                btnFingerprintCancel.performClick();
            }
            return true;
        });
    }

    private Context context;

    @Override
    public void onResume() {
        super.onResume();
        // A failure still waiting to be reported when the dialog stopped is reported now.
        if (failurePending) {
            ivFingerprint.postDelayed(failureDismiss, 1000);
            return;
        }
        // Each resume gets a fresh FingerprintIdentify, pairing with onStop, which cancels
        // identification on the current one.
        fingerPrintManager.fingerprintIdentify = new FingerprintIdentify(context);

        // Example: newInstance(false, false) shows the opt-in prompt; newInstance(true, false)
        // starts the sensor prompt when a fingerprint is enrolled and otherwise shows the settings
        // screen.
        if( !quickLogin && !adUser ) {
            showEnableFingerprintPrompt();
        }else if (fingerPrintManager.hasEnrolledFingerprints()){
            showTouchSensorPrompt();
        }else {
            showNoFingerprintEnrolled();
        }
    }

    @Override
    public void onStop() {
        // Stops the sensor and drops a queued failureDismiss; failurePending stays true, so
        // onResume posts it again.
        fingerPrintManager.fingerprintIdentify.cancelIdentify();
        ivFingerprint.removeCallbacks(failureDismiss);
        super.onStop();
    }

    /**
     * Flags travel in the arguments bundle, which Android restores when it re-creates the
     * fragment, unlike constructor parameters.
     */
    public static FingerPrintFragment newInstance(boolean adUser, boolean quickLogin) {

        FingerPrintFragment fragment = new FingerPrintFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(adUserKey, adUser);
        bundle.putBoolean(quickLoginKey, quickLogin);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both buttons call markCurrentUserAsked, so one answer either way is stored; confirm adds the
     * user to the enabled set and reports onSuccess, cancel removes them and reports
     * onResult(true).
     */
    private void showEnableFingerprintPrompt() {
        rlFingerprintInit.setVisibility(View.GONE);
        rlPassword.setVisibility(View.GONE);
        rlFingerprint.setVisibility(View.VISIBLE);
        mLayoutAction.setVisibility(View.VISIBLE);
        ivFingerprint.setImageResource(R.drawable.zhiwen);
        // getContext() is null once detached; the colour then stays as it was, but the text is
        // still set.
        if(getContext() !=null){
            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_description) );
        }
        tvFingerprintStatus.setText(R.string.fingerprint_ask_open);

        btnFingerprintConfirm.setOnClickListener(view -> {
            fingerPrintManager.setFingerprintEnabled(true);
            Toast.makeText(getActivity(), R.string.fingerprint_user_agree, Toast.LENGTH_SHORT).show();
            uiCallback.onSuccess();
            fingerPrintManager.markCurrentUserAsked();
            dismiss();
        });
        btnFingerprintCancel.setOnClickListener(view -> {
            Toast.makeText(getActivity(), R.string.fingerprint_user_reject, Toast.LENGTH_SHORT).show();
            uiCallback.onResult(true);
            fingerPrintManager.setFingerprintEnabled(false);
            fingerPrintManager.markCurrentUserAsked();
            dismiss();
        });
    }

    /**
     * Cancel dismisses first and then reports onResult(false); confirm opens system settings in a
     * new task and leaves the dialog up, so coming back runs onResume again and re-checks
     * enrollment.
     */
    private void showNoFingerprintEnrolled() {
        rlFingerprintInit.setVisibility(View.GONE);
        rlFingerprint.setVisibility(View.VISIBLE);
        rlPassword.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.VISIBLE);
        ivFingerprint.setImageResource(R.drawable.zhiwen);
        if(getContext() !=null){
            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_description) );
        }
        tvFingerprintStatus.setText("检测到您没有设置指纹,请先设置指纹");
        btnFingerprintCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(uiCallback!=null) {
                    uiCallback.onResult(false);
                }
            }
        });
        btnFingerprintConfirm.setText("去设置");
        btnFingerprintConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The button row is hidden here; the outcome comes from the identify listener started below.
     */
    private void showTouchSensorPrompt() {
        rlFingerprint.setVisibility(View.VISIBLE);
        rlFingerprintInit.setVisibility(View.GONE);
        rlPassword.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        ivFingerprint.setImageResource(R.drawable.zhiwen);
        if(getContext() !=null){
            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_description) );
        }
        tvFingerprintStatus.setText(R.string.fingerprint_touch_sensor);
        startFingerprintIdentify();
    }

    /**
     * Allows up to maxAttempts tries: success dismisses and then reports onSuccess, a miss shows
     * the remaining count, and hard failures show a message and dismiss one second later through
     * failureDismiss.
     */
    private void startFingerprintIdentify() {
        fingerPrintManager
                .fingerprintIdentify
                .startIdentify(maxAttempts, new BaseFingerprint.FingerprintIdentifyListener() {
                    // identified successfully
                    @Override
                    public void onSucceed() {
                        dismiss();
                        if( null != uiCallback ) {
                            uiCallback.onSuccess();
                        }
                    }

                    // fingerprint did not match; argument is the remaining attempts
                    @Override
                    public void onNotMatch(int availableTimes) {
                        ivFingerprint.setImageResource(R.drawable.gantan);
                        if(getContext() !=null){
                            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_failed) );
                        }
                        // Example: availableTimes 3 fills the format string with 3; at 0 the final
                        // message is shown and onFailure is reported without dismissing the
                        // dialog.
                        if( availableTimes > 0 ) {
                            String message = context.getString(R.string.fingerprint_authentication_fail_time);
                            tvFingerprintStatus.setText(String.format(message, availableTimes));
                        }else {
                            tvFingerprintStatus.setText(R.string.fingerprint_authentication_fail);
                            uiCallback.onFailure();
                        }
                    }

                    // identification failed
                    @Override
                    public void onFailed(boolean deviceLocked) {
                        ivFingerprint.setImageResource(R.drawable.gantan);
                        if(getContext() !=null){
                            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_failed) );
                        }
                        tvFingerprintStatus.setText(deviceLocked ? R.string.fingerprint_is_locke : R.string.fingerprint_authentication_fail);
                        // Setting the flag before posting lets onResume post the dismissal again
                        // if onStop removes it within the one-second delay.
                        failurePending = true;
                        ivFingerprint.postDelayed(failureDismiss, 1000);
                    }

                    // sensor is locked
                    @Override
                    public void onStartFailedByDeviceLocked() {
                        ivFingerprint.setImageResource(R.drawable.gantan);
                        if(getContext() !=null){
                            tvFingerprintStatus.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_failed) );
                        }
                        tvFingerprintStatus.setText(R.string.fingerprint_is_locke);
                        failurePending = true;
                        ivFingerprint.postDelayed(failureDismiss, 1000);
                    }
                });
    }

    Action action = Action.LOGIN;

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * These FingerPrintUIHelper.Callback methods do nothing; results reach this class through the
     * FingerprintIdentify listener.
     */
    @Override
    public void onAuthSucceeded() {

    }

    @Override
    public void onAuthError(int errMsgId, String errString) {

    }

    @Override
    public void onAuthFailed() {

    }

    /**
     * onSuccess after a match or an opt-in, onResult(true) when the opt-in is declined,
     * onResult(false) when the no-fingerprint screen is cancelled, and onFailure when attempts run
     * out or identification fails.
     */
    public interface UICallback {
        void onSuccess();
        void onResult(boolean isCanceled);
        void onFailure();
    }

    boolean verifying = false;
    /**
     * Attempt limit passed to startIdentify.
     */
    private int maxAttempts = 5;

    private boolean failurePending = false;

    /**
     * Clears the pending flag first so a later onResume does not post it again, then dismisses and
     * reports onFailure.
     */
    private final Runnable failureDismiss = () -> {
        failurePending = false;
        dismiss();
        uiCallback.onFailure();
    };

    public interface Callback {

    }
}
