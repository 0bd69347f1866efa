/*
 * Screen that edits one profile field of a user, chosen by an integer code passed through start.
 * onCreate binds views, reads the code and the wrapped user from the intent, copies the user into
 * userInfoEdit and fills the editor for that field. Tapping commit runs saveChanges, which
 * validates the field, writes it into userInfoEdit and sends the whole object through
 * EditUserInfoPresenter; the sex page instead saves on each row tap. A successful save updates
 * app-wide user state and closes the screen, while a failure only shows a toast.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.ECHelper;
import com.drabera.doudou.bimworks.util.EmojiUtils;
import com.drabera.doudou.bimworks.util.SketchLengthFilter;
import com.drabera.doudou.bimworks.util.SketchTextWatcher;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineInfoEditActivity extends BaseActivity implements UserInfoEditContract.View {
    @BindView(R.id.layout_sex)
    LinearLayout mSexLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.sex_women_rl)
    RelativeLayout mWomanLayout;
    @BindView(R.id.layout_info)
    RelativeLayout mInfoRl;
    @BindView(R.id.sex_women_cb)
    CheckBox mWomanCb;
    @BindView(R.id.iv_clean)
    ImageView mEditClean;
    @BindView(R.id.edit_info_et)
    EditText mEditText;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.sex_man_rl)
    RelativeLayout mManLayout;
    @BindView(R.id.sex_man_cb)
    CheckBox mManCb;
    // Field being edited: 1 name, 2 sex, 3 company, 4 department, 5 title, 6 email
    private int code = 0;
    /**
     * Unwrapped from the intent and may be null, in which case fillEditor leaves the editor blank
     * and userInfoEdit starts empty.
     */
    private User user;
    /**
     * Copy of all user fields that every save sends. Each save overwrites only the edited field
     * first, so after a failed save the change stays in this object for the next try.
     */
    private UserInfoEdit userInfoEdit;
    private EditUserInfoPresenter presenter;
    private ToolbarUI toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_edit);
        // Must come before initViews, which reads mCommit and mBack; unbound, those fields would
        // be null.
        ButterKnife.bind(this);
        initViews();
        initData();
        // Runs once, after initData has set code and user, so text typed before the screen is
        // left and resumed stays.
        fillEditor();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The code must be 1 to 6 for anything to be shown or saved; 0 or any other value leaves the
     * editor unfilled and makes commit do nothing.
     */
    public static void start(Context context, int code, User user) {
        Intent intent = new Intent(context, MineInfoEditActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("user", Parcels.wrap(user));
        context.startActivity(intent);
    }

    public void initData() {
        presenter = new EditUserInfoPresenter(this);
        code = getIntent().getIntExtra("code", 0);
        user = Parcels.unwrap(getIntent().getParcelableExtra("user"));
        // Done once per creation, so userInfoEdit mirrors the user before any save touches it.
        copyUserToEdit(user);
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.person_info));
        mCommit.setText(getString(R.string.sure));
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        // Taps on these views arrive in onViewClick.
        bindClicks(mEditText, mCommit, mBack, mWomanLayout, mManLayout, mEditClean);
    }

    public void fillEditor() {
        // Code 0 means no field was requested, and a null user means there is nothing to prefill.
        if (code == 0) {
            return;
        }
        if (user == null) {
            return;
        }
        switch (code) {
            case 1: {
                if (TextUtils.isEmpty(user.getName())) {
                    mEditText.setHint(getString(R.string.truth_name));
                } else {
                    // Existing text is shown with the cursor at its end; an empty value gets a
                    // hint instead, a pattern repeated for company, department, title and email.
                    mEditText.setText(user.getName());
                    mEditText.setSelection(user.getName().length());
                }
                // Only the name field gets the SketchTextWatcher and the SketchLengthFilter.
                mEditText.addTextChangedListener(new SketchTextWatcher(mEditText));
                InputFilter[] filterArray = {
                        new SketchLengthFilter()
                };
                mEditText.setFilters(filterArray);
                break;
            }
            // Swaps the text editor for the two sex rows and hides the commit button, because each
            // row tap saves at once through saveSex.
            case 2: {
                mSexLayout.setVisibility(View.VISIBLE);
                mInfoRl.setVisibility(View.GONE);
                toolbar.setTitle(getString(R.string.change_sex));
                mCommit.setText(getString(R.string.save));
                mCommit.setVisibility(View.GONE);
                // Only "1" checks the man box; "0", empty, null or any other value checks the
                // woman box.
                if (TextUtils.equals(user.getSex(), "1")) {
                    mManCb.setChecked(true);
                    mWomanCb.setChecked(false);
                } else {
                    mManCb.setChecked(false);
                    mWomanCb.setChecked(true);
                }
                break;
            }
            case 3: {
                if (TextUtils.isEmpty(user.getCompany())) {
                    mEditText.setHint(getString(R.string.input_compny));
                } else {
                    mEditText.setText(user.getCompany());
                    mEditText.setSelection(user.getCompany().length());
                }
                break;
            }
            case 4: {
                if (TextUtils.isEmpty(user.getDepartment())) {
                    mEditText.setHint(getString(R.string.input_department));
                } else {
                    mEditText.setText(user.getDepartment());
                    mEditText.setSelection(user.getDepartment().length());
                }
                break;
            }
            case 5: {
                if (TextUtils.isEmpty(user.getTitle())) {
                    mEditText.setHint(getString(R.string.input_position));
                } else {
                    mEditText.setText(user.getTitle());
                    mEditText.setSelection(user.getTitle().length());
                }
                break;
            }
            case 6: {
                if (TextUtils.isEmpty(user.getEmail())) {
                    mEditText.setHint(getString(R.string.input_email));
                } else {
                    mEditText.setText(user.getEmail());
                    mEditText.setSelection(user.getEmail().length());
                }
            }
            default:
                break;
        }
    }

    /**
     * Reads the current input for the field named by code, checks it, copies it into userInfoEdit
     * and sends the whole object. A failed check shows a toast and sends nothing.
     */
    public void saveChanges() {
        switch (code) {
            case 1: {
                // Only the name is trimmed: "  Ann " is saved as "Ann", and all-space input counts
                // as empty.
                String name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortRes(this, R.string.name_not_null);
                    return;
                }

                // A name for which EmojiUtils.isEmptyOrEmoji returns true is refused.
                boolean empty = EmojiUtils.isEmptyOrEmoji(name);
                if (empty) {
                    ToastUtil.showShort(this, getString(R.string.name_not_special_char));
                    return;
                }

                userInfoEdit.setName(name);
                presenter.updateUserInfo(userInfoEdit);
                break;
            }
            case 2: {
                // "1" for man and "0" for woman, the same mapping fillEditor reads; if neither box
                // is checked, an empty string is sent.
                String sex = "";
                if (mManCb.isChecked()) {
                    sex = "1";
                } else if (mWomanCb.isChecked()) {
                    sex = "0";
                }

                userInfoEdit.setSex(sex);
                presenter.updateUserInfo(userInfoEdit);
                break;
            }
            case 3: {
                // Company, department and title are saved untrimmed, and an empty field is sent as
                // an empty value without a prompt.
                String company = mEditText.getText().toString();
                userInfoEdit.setCompany(company);
                presenter.updateUserInfo(userInfoEdit);
                break;
            }
            case 4: {
                String department = mEditText.getText().toString();
                userInfoEdit.setDepartment(department);
                presenter.updateUserInfo(userInfoEdit);
                break;
            }
            case 5: {
                String title = mEditText.getText().toString();
                userInfoEdit.setTitle(title);
                presenter.updateUserInfo(userInfoEdit);
                break;
            }
            case 6: {
                // A blank email is refused before the pattern check runs.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(this, getString(R.string.email_not_null));
                } else {
                    Observable.just(mEditText.getText().toString())
                            .map(s -> Patterns.EMAIL_ADDRESS.matcher(s).matches())
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result) {
                                    userInfoEdit.setEmail(mEditText.getText().toString());
                                    presenter.updateUserInfo(userInfoEdit);
                                } else {
                                    ToastUtil.showShort(this, getString(R.string.valid_email));
                                }
                            });
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onViewClick(View v) {
        // The base class handles every tap first, then the tapped view picks the action.
        super.onViewClick(v);
        if (v == mCommit) {
            saveChanges();
        } else if (v == mBack) {
            finish();
        } else if (v == mWomanLayout) {
            // Checks the tapped row and clears the other, so the pair acts as a single choice,
            // then saves at once.
            mWomanCb.setChecked(true);
            mManCb.setChecked(false);
            saveSex();
        } else if (v == mManLayout) {
            mWomanCb.setChecked(false);
            mManCb.setChecked(true);
            saveSex();
        } else if (v == mEditClean) {
            // Clears the text only; nothing is saved until commit.
            mEditText.setText("");
        }
    }

    @Override
    public void onUserInfoSaved(User newUser) {
        ToastUtil.showShort(this, getString(R.string.update_user_info_success));

        if (newUser != null) {
            AppManager.getInstance().setUser(newUser);
            ECHelper.updatePersonInfo(newUser);
            EventManager.postUser(newUser);
        }

        finish();
    }

    @Override
    public void onSaveError(String message) {
        ToastUtil.showShort(this, getString(R.string.update_user_info_fail));
    }

    /**
     * Uses the same mapping as saveChanges case 2; the row taps call it because the commit button
     * is hidden on the sex page.
     */
    private void saveSex() {
        String sex = "";
        if (mManCb.isChecked()) {
            sex = "1";
        } else if (mWomanCb.isChecked()) {
            sex = "0";
        }

        userInfoEdit.setSex(sex);
        presenter.updateUserInfo(userInfoEdit);
    }

    /**
     * For a null user the new object stays empty, so a save sends the edited field plus empty
     * strings for the other text fields.
     */
    private void copyUserToEdit(User user) {
        userInfoEdit = new UserInfoEdit();
        if (user != null) {
            userInfoEdit.setAvatarUrl(user.getAvatarUrl());
            userInfoEdit.setName(user.getName());
            userInfoEdit.setSex(user.getSex());
            userInfoEdit.setCompany(user.getCompany());
            userInfoEdit.setDepartment(user.getDepartment());
            userInfoEdit.setTitle(user.getTitle());
            userInfoEdit.setEmail(user.getEmail());
        }
    }
}
