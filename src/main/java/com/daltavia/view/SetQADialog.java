package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.Member;
import com.elvavik.utils.StatUtil;

import java.util.List;

import me.daltavia.R;

/**
 * 请女神设置问题的弹框: 说明有多少位会员在等她的问题; 建好即显示
 */
public class SetQADialog extends Dialog {

    private TextView textMembers;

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
        StatUtil.count(context, "show_set_qa", pageFrom);
        show();
    }

    public void setMembers(List<Member> members) {
        textMembers.setText(getContext().getString(R.string.set_qa_members, members.size()));
    }
}
