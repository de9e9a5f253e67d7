/*
 * A dialog that loads a member's profile from the server, shows editable basic-info and
 * partner-preference rows, and posts the edits back. The caller shows the dialog first so that
 * onCreate builds the binding, configuration and current member, then calls getMemberInfo. Its
 * async response stores the member and calls refreshView, which fills both lists and wires the
 * buttons. Each row's selection listener writes a server form key into the shared params map, so
 * only fields the user actually picks are sent. The commit button passes that map and the remark
 * text to updateMemberInfo, which reports the result and closes the dialog.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.BlockListView;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGuestInfoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestInfoDialog extends Dialog {
    /**
     * Set only when getMemberInfo gets a successful response; updateMemberInfo reads its id, and
     * the commit button that calls it is wired only after a member has loaded.
     */
    private V2Member member;
    private DaltaviaItemGuestInfoBinding self;
    /**
     * Accumulates form fields keyed by the server's parameter names. Picking a row again
     * overwrites the earlier value for that key, and nothing here clears the map, so earlier picks
     * are still sent on a later commit.
     */
    private Map<String, Integer> params = new HashMap<>();
    private CurrentMember currentMember;
    private Configuration configuration;
    private InputMethodManager inputMethodManager;

    public GuestInfoDialog(@NonNull Context context) {
        super(context);
    }

    public GuestInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GuestInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the binding's root becomes the dialog's whole content view.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_guest_info, null, false);
        setContentView(self.getRoot());
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.setDialogTheme(this, 0.8, 0.8);
        // The configuration supplies the option lists every row offers, so refreshView depends on
        // this having run first.
        configuration = PrefUtils.getConfig(getContext());
        currentMember = CurrentMember.mine(getContext());
    }

    /**
     * Fills both lists from the loaded member and wires the buttons. With a null member nothing is
     * made visible and no click listener is set.
     */
    private void refreshView(V2Member member) {
        if (member != null) {
            self.friendsList.setVisibility(View.VISIBLE);
            self.baseInfoList.setVisibility(View.VISIBLE);
            self.baseInfoList.setLeftImgVisible(false);
            self.friendsList.setLeftImgVisible(false);
            // Each row shows the member's current value, falling back to an empty string when
            // detail is missing, and its listener records the chosen option's value under the
            // matching form key.
            self.baseInfoList.addTwinStageItem("职业", member.detail != null ? member.detail.getProfession() : "", configuration.getNewProfession(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_detail[profession]", option.getValue());
                }
            });
            self.baseInfoList.addItem("月收入", member.detail != null ? member.detail.getSalary() : "", configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_detail[salary]", option.getValue());
                }
            });
            self.baseInfoList.addItem("家乡", !TextUtils.isEmpty(member.hometown) ? member.hometown : "", configuration.getProvinces(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member[hometown_id]", option.getValue());
                }
            });
            String age = "";
            String location = "";
            String height = "";
            String salary = "";
            String remarks = "";
            // Without a proposal, every partner-preference row starts with an empty current value.
            if (member.relationship_proposal != null) {
                age = member.relationship_proposal.getAge();
                location = member.relationship_proposal.getLocation();
                height = member.relationship_proposal.getHeight();
                salary = member.relationship_proposal.getSalary();
                remarks = TextUtils.isEmpty(member.relationship_proposal.remarks) ? "" : member.relationship_proposal.remarks;
            }
            self.editRemark.setText(remarks);
            // Moves the cursor to the end of prefilled remarks; this is skipped for empty text.
            if (!TextUtils.isEmpty(remarks))
                self.editRemark.setSelection(remarks.length());

            // The chosen option's value becomes the lower bound and its text, parsed as an
            // integer, the upper bound. For example, an option with value 20 and text "30" sends
            // start_age 20 and end_age 30. Text that is not a plain integer makes Integer.valueOf
            // throw.
            self.friendsList.addItem2("年龄要求", age, configuration.getAges(), configuration.getAges(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[start_age]", option.getValue());
                    params.put("member_relation_proposal[end_age]", Integer.valueOf(option.getText()));
                }
            });
            // A value-0 option labelled as no limit goes at index 0, ahead of the provinces. The
            // provinces are copied into a new list, so the configuration's own list is not
            // changed.
            List<Option> options = new ArrayList<>();
            options.add(0, new Option(0, "不限"));
            options.addAll(configuration.getProvinces());
            self.friendsList.addItem("地域要求", location, options, new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[location_id]", option.getValue());
                }
            });
            // Uses the same value/text split as the age row, here for start_height and end_height.
            self.friendsList.addItem2("身高要求", height, configuration.getHeights(), configuration.getHeights(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[start_height]", option.getValue());
                    params.put("member_relation_proposal[end_height]", Integer.valueOf(option.getText()));
                }
            });
            self.friendsList.addItem("最低收入", salary, configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[lowest_salary]", option.getValue());
                }
            });

            // Wired only here, after a member has loaded, so commit reads the member fetched by
            // getMemberInfo.
            self.btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateMemberInfo();
                    StatUtil.count(getContext(), "click_commit_guest_info", "page_guest_info");
                }
            });
            self.layoutRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the remark field focusable and focused before toggling the keyboard,
                    // so typed text goes into it. HIDE_NOT_ALWAYS lets the toggle hide the
                    // keyboard unless it was shown forcibly.
                    if (inputMethodManager != null) {
                        self.editRemark.setFocusable(true);
                        self.editRemark.requestFocus();
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }
    }

    /**
     * A null or empty id sends nothing. Unsuccessful responses and failures leave the dialog
     * unchanged.
     */
    public void getMemberInfo(String id) {
        if (!TextUtils.isEmpty(id)) {
            MiApi.getInstance().getMemberInfo(id, "default", null).enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    if (response.isSuccessful()) {
                        member = response.body();
                        refreshView(member);
                    }
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {

                }
            });
        }
    }

    private void updateMemberInfo() {
        // Whitespace-only text is sent as an empty string; anything else is sent untrimmed. For
        // example, "  " sends "" while " hi " sends " hi ".
        String remarks = !TextUtils.isEmpty(self.editRemark.getText().toString().trim()) ? self.editRemark.getText().toString() : "";
        MiApi.getInstance().updateMember(member.id, params, remarks).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    // A successful response with no body closes the dialog without a toast.
                    if (response.body() != null)
                        Toast.makeText(getContext(), "信息保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
                // Closes after any server response, successful or not. On a network failure the
                // dialog stays open.
                dismiss();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged each time the dialog starts, not once per instance.
        StatUtil.viewPage(getContext(), "page_guest_info");
    }
}
