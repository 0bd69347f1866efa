package com.drabera.doudou.bimworks.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drabera.doudou.bimworks.R;

import butterknife.ButterKnife;

/**
 * "Forgot password" of the account sign-in tab: an account's password is found again through its
 * phone, so "go" opens the find-password screen.
 */
public class PasswordDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onCancel(View view) {
        dismiss();
    }

    void onGoto(View view) {
        startActivity(new Intent(getActivity(), VerifyCodeActivity.class));
        dismiss();
    }
}
