/*
 * Asks the user for a new folder's name in a title-less dialog and hands the trimmed name to an
 * OnCreateClickLitener. Once the dialog is on screen the name field takes focus and the soft
 * keyboard opens; a text watcher switches the confirm text between green and gray and cuts input
 * beyond 100 characters. Confirm rejects an empty or all-blank name with a toast, otherwise hides
 * the keyboard and calls the listener without dismissing; cancel hides the keyboard and dismisses.
 */
package com.drabera.doudou.bimworks.module.file.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ToastUtil;

/**
 * 创建文件夹
 */
public class CreateFolderDialog extends DialogFragment {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.okal)
    TextView commit;
    @BindView(R.id.cancel)
    TextView cancel;
    private CreateFolderDialog.OnCreateClickLitener listener;
    private InputMethodManager inputMethodManager;

    public interface OnCreateClickLitener {
        void onCreate(String name);
    }

    public void setOnCreateClickListener(CreateFolderDialog.OnCreateClickLitener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, so this comes before
        // inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_fodler_create, container);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupNameInput();
    }

    private void setupNameInput() {
        Dialog dialog = getDialog();
        // Waits until the dialog is shown before focusing the field and asking for the keyboard.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                name.setFocusable(true);
                // 开始编辑
                name.setFocusableInTouchMode(true);
                name.requestFocus();
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        name.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;
            private final int maxLength = 100;
            // One toast is built up front and reused for every over-length edit.
            private Toast lengthToast = Toast.makeText(getActivity(), getString(R.string.folder_name_limit_text), Toast.LENGTH_SHORT);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = name.getSelectionStart();
                selectionEnd = name.getSelectionEnd();
                // Confirm text is green while the field has any text and gray when it is empty.
                if (lastText.length() > 0) {
                    commit.setTextColor(ContextCompat.getColor(getContext(), R.color.green_3ac0b0));
                } else {
                    commit.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_99));
                }
                if (lastText.length() > maxLength) {
                    if (lengthToast != null) {
                        lengthToast.show();
                    }
                    // Removes the excess characters just before the selection: with 103 characters
                    // and the cursor at 50, the range 47 to 50 is deleted, leaving 100.
                    s.delete(selectionStart - (lastText.length() - maxLength), selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText runs this watcher again with the shortened text, which is within the
                    // limit, so the nested call only recolors the confirm text.
                    name.setText(s);
                    // the text got shorter, so keep the cursor inside it
                    name.setSelection(Math.min(tempSelection, name.length()));

                }
            }
        });
    }

    @OnClick({
            R.id.okal,
            R.id.cancel,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okal:
                // Trimming makes a name of only spaces count as empty.
                String fileName = name.getText().toString().trim();
                if (TextUtils.isEmpty(fileName)) {
                    ToastUtil.showShortRes(getContext(), R.string.file_folder_name_null_hint);
                    return;
                }
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(name.getWindowToken(), 0);
                listener.onCreate(fileName);

                break;
            case R.id.cancel:
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(name.getWindowToken(), 0);
                dismiss();
                break;
        }
    }
}
