/*
 * Shows a feedback chat between the user and developers, backed by the default conversation of the
 * feedback library's FeedbackAgent. doBusiness fills the list with replies already stored in that
 * conversation and wires pull-to-refresh to sync. On first use it also copies the phone and user
 * name saved in shared preferences into the agent's contact info, then uploads it on a separate
 * thread. sync pushes pending user replies, pulls developer replies and appends each returned
 * batch to the adapter. send adds the typed text as a user reply and then syncs, so doBusiness
 * must set mComversation before either runs.
 */
package com.obdatia.cdfaner.activity.settings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.FaqAdapter;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqActivity extends BaseActivity {
    /**
     * Set once in doBusiness and shared by sync and send; every reply shown or sent goes through
     * this conversation.
     */
    private Conversation mComversation;
    @ViewInject(R.id.ultimate_recycler_view)
    private UltimateRecyclerView lv_faq_list;
    @ViewInject(R.id.et_input)
    private EditText et_input;
    private FaqAdapter adapter;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("意见反馈").back();
        final FeedbackAgent agent = new FeedbackAgent(activity);
        mComversation = agent.getDefaultConversation();

        // The adapter starts empty; the stored replies are added only after it is attached to the
        // list.
        adapter = new FaqAdapter(activity, new ArrayList<Reply>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        lv_faq_list.setLayoutManager(mLayoutManager);

        lv_faq_list.setAdapter(adapter);
        // Replies arrive through sync rather than by paging, so load-more stays off.
        lv_faq_list.disableLoadmore();
        adapter.addItems(mComversation.getReplyList());
        lv_faq_list.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sync();
            }
        });

        // A missing UserInfo is replaced with a fresh one so that contact details can be filled in
        // below.
        UserInfo info = agent.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        // Contact is filled only when the agent returns none; an existing contact map is left as
        // it is.
        if (contact == null) {
            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            Map<String, String> contact1 = new HashMap<String, String>();
            contact1.put("phone", sp.getStringValue("cdfaner_phone"));
            contact1.put("name", sp.getStringValue("cdfaner_username"));
            info.setContact(contact1);
            agent.setUserInfo(info);
            // The upload runs on a new thread rather than on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    agent.updateUserInfo();
                }
            }).start();
        }
        // A first sync runs on open, so developer replies arrive without the user having to pull.
        sync();
    }

    private void sync() {
        // Each callback appends only a non-empty list and then scrolls to
        // adapter.getAdapterItemCount(), the end of the list, so the newest reply is visible.
        mComversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                if (!Utils.isEmpty(replyList)) {
                    adapter.addItems(replyList);
                    lv_faq_list.setRefreshing(false);
                    lv_faq_list.scrollVerticallyToPosition(adapter.getAdapterItemCount());
                }
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                // The spinner is stopped before the empty check, so a pull that brings no
                // developer reply still ends the refresh.
                lv_faq_list.setRefreshing(false);
                if (!Utils.isEmpty(replyList)) {
                    adapter.addItems(replyList);
                    adapter.notifyDataSetChanged();
                    lv_faq_list.scrollVerticallyToPosition(adapter.getAdapterItemCount());
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    void send(View view) {
        String content = et_input.getText().toString();
        // The field is cleared whether or not it held text; empty input sends nothing but still
        // hides the keyboard.
        et_input.getEditableText().clear();
        if (!Utils.isEmpty(content)) {
            mComversation.addUserReply(content);
            sync();
        }
        Utils.hideKeyboard(activity);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_faq;
    }

}
