/*
 * A dialog that shows itself on construction and lets the current member fill her question bank.
 * The bank id is read from preferences and the member id from the current member, and params()
 * builds the pair that every request shares. getQuestions loads templates into a list, and tapping
 * a row posts that template's id. The create button sends her own text instead. Both paths show
 * the same "added" toast on success and the API's error text on failure.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.CreateQuestionResponse;
import com.elvavik.network.response.QuestionsResponse;
import com.elvavik.network.response.SelectedQuestionResponse;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请女神设置问题的弹框: 说明有多少位会员在等她的问题; 她从问题模板里选, 或写下自己的问题,
 * 放进她的问题库 (question_bank_id); 建好即显示
 */
public class SetQADialog extends Dialog {

    /**
     * Only setMembers fills this; the constructor leaves the text as laid out.
     */
    private TextView textMembers;

    private String memberId;

    /**
     * Read once at construction, so a bank id saved to preferences later is not seen by this
     * dialog.
     */
    private int questionBankId;

    public SetQADialog(Context context, String pageFrom) {
        super(context);
        setContentView(R.layout.daltavia_dialog_set_qa);
        textMembers = (TextView) findViewById(R.id.set_qa_members);
        findViewById(R.id.set_qa_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        memberId = CurrentMember.mine(context).id;
        questionBankId = PrefUtils.getInt(context, "question_bank_id");
        findViewById(R.id.set_qa_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createQuestion();
            }
        });
        // Template rows are added only when the reply arrives; until then the list stays as laid
        // out.
        getQuestions();
        // Counts the display under the caller's page name, so different callers can be told apart
        // in stats.
        StatUtil.count(context, "show_set_qa", pageFrom);
        show();
    }

    public void setMembers(List<Member> members) {
        // The count is formatted into the set_qa_members string; an empty list gives 0.
        textMembers.setText(getContext().getString(R.string.set_qa_members, members.size()));
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        // The bank id is sent as text, so 7 becomes "7".
        params.put("question_bank_id", "" + questionBankId);
        return params;
    }

    /**
     * 问题模板, 点一条就选进问题库
     */
    private void getQuestions() {
        MiApi.getInstance().getQuestions(params()).enqueue(new Callback<QuestionsResponse>() {
            @Override
            public void onResponse(Call<QuestionsResponse> call, Response<QuestionsResponse> response) {
                // On an error reply no rows are added and the list stays as it was.
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(getContext(), response);
                    return;
                }
                LinearLayout list = (LinearLayout) findViewById(R.id.set_qa_questions);
                // Rows are appended to the list rather than replacing it; this runs once, from the
                // constructor.
                for (final QuestionsResponse.Question question : response.body().questions) {
                    // Inflating with the list as parent, without attaching, gives the row the
                    // list's layout params; addView below then attaches it.
                    final TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.daltavia_item_set_qa_question, list, false);
                    row.setText(question.content);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseQuestion(question.id, row);
                        }
                    });
                    list.addView(row);
                }
            }

            @Override
            public void onFailure(Call<QuestionsResponse> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private void chooseQuestion(String questionTplId, final TextView row) {
        // A fresh map from params(), so adding the template id leaves other requests' params
        // untouched.
        Map<String, String> chosen = params();
        chosen.put("question_tpl_id", questionTplId);
        MiApi.getInstance().postSelectedQuestion(chosen).enqueue(new Callback<SelectedQuestionResponse>() {
            @Override
            public void onResponse(Call<SelectedQuestionResponse> call, Response<SelectedQuestionResponse> response) {
                if (response.isSuccessful()) {
                    // A chosen row is marked selected and disabled, so it can't be posted again.
                    row.setSelected(true);
                    row.setEnabled(false);
                    Toast.makeText(getContext(), R.string.set_qa_added, Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<SelectedQuestionResponse> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    /**
     * 她自己写的问题, 以文字放进问题库
     */
    private void createQuestion() {
        final EditText own = (EditText) findViewById(R.id.set_qa_own);
        // Blank or whitespace-only text sends nothing and shows no message.
        if (own.getText().toString().trim().isEmpty()) {
            return;
        }
        // The untrimmed text is sent as the multipart part named content.
        MultipartBody.Part part = MultipartBody.Part.createFormData("content", own.getText().toString());
        // The Text message type marks the question as written text.
        MiApi.getInstance().postCreateQuestion(questionBankId, memberId, Msg.Type.Text.name(), part).enqueue(new Callback<CreateQuestionResponse>() {
            @Override
            public void onResponse(Call<CreateQuestionResponse> call, Response<CreateQuestionResponse> response) {
                if (response.isSuccessful()) {
                    // Clearing the field after success leaves it ready for the next question.
                    own.setText("");
                    Toast.makeText(getContext(), R.string.set_qa_added, Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<CreateQuestionResponse> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }
}
