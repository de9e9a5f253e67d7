// Stand-in for the NetEase IM SDK (com.netease.nimlib): the messages this device sent, kept in
// memory as the SDK keeps them in its local history. No IM server takes them, so nobody else
// gets them or answers. A send answers on the main thread, as the SDK does: the message's new
// status goes to the status observers, then the outcome to the send's callback. A message to
// no one (an empty session id) fails with 414, the server's "bad parameter".
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageHistory implements MsgService {
    private final List<IMMessage> messages = new ArrayList<>();
    private final Observer<IMMessage> statusObserver;

    public MessageHistory(Observer<IMMessage> statusObserver) {
        this.statusObserver = statusObserver;
    }

    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final boolean ok = message.getSessionId() != null && !message.getSessionId().isEmpty();
        return new InvocationFuture<Void>() {
            @Override
            public void setCallback(final RequestCallback<Void> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((MessageBuilder.Message) message).status = ok ? MsgStatusEnum.success : MsgStatusEnum.fail;
                        if (ok) {
                            synchronized (messages) {
                                messages.add(message);
                            }
                        }
                        statusObserver.onEvent(message);
                        if (callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailed(414);
                        }
                    }
                });
            }
        };
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        final List<IMMessage> found = new ArrayList<>();
        synchronized (messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == sessionType && message.getSessionId().equals(account)) {
                    found.add(message);
                }
            }
        }
        int end = (int) Math.max(0, found.size() - offset);
        final List<IMMessage> page = new ArrayList<>(found.subList(Math.max(0, end - limit), end));
        return new InvocationFuture<List<IMMessage>>() {
            @Override
            public void setCallback(final RequestCallback<List<IMMessage>> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(page);
                    }
                });
            }
        };
    }
}
