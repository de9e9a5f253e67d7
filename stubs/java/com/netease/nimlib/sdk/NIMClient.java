// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served here). The IM server is not
// rebuilt: no message ever arrives, so the observers the app registers are only kept.
// Chat rooms: entering one answers on the main thread, as the SDK does; a room id that is empty
// fails with 414 (the server's "bad parameter"), any other is entered. No kick-out ever comes and
// the server knows no member profiles, so a profile fetch gives an empty list.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    private static final MsgObservers MSG_SERVICE_OBSERVE = new MsgObservers();
    private static final ChatRooms CHAT_ROOMS = new ChatRooms();
    private static final Users USERS = new Users();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgServiceObserve.class) {
            return (T) MSG_SERVICE_OBSERVE;
        }
        if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) CHAT_ROOMS;
        }
        if (clazz == UserService.class) {
            return (T) USERS;
        }
        // A service not handled here throws, while the SDK hands out every service it defines.
        throw new IllegalArgumentException("no stand-in for " + clazz.getName());
    }

    private static class MsgObservers implements MsgServiceObserve {
        private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
        private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(messageObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(contactObservers, observer, register);
        }

        private static <T> void register(List<T> observers, T observer, boolean register) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }

    /** A request whose outcome is handed to its callback on the main thread. */
    private static class Future<T> implements AbortableFuture<T> {
        private final T result;
        private final int failure;

        Future(T result, int failure) {
            this.result = result;
            this.failure = failure;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (failure != 0) {
                        callback.onFailed(failure);
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    private static class ChatRooms implements ChatRoomService, ChatRoomServiceObserver {
        private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();

        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            // retryCount is ignored: nothing fails that a retry could mend, while the SDK retries
            // a failed enter that many times.
            String roomId = data.getRoomId();
            if (roomId == null || roomId.isEmpty()) {
                return new Future<>(null, 414);
            }
            return new Future<>(new EnterChatRoomResultData(), 0);
        }

        @Override
        public void exitChatRoom(String roomId) {
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            MsgObservers.register(kickOutObservers, observer, register);
        }
    }

    private static class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return null;
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return new Future<List<NimUserInfo>>(new ArrayList<NimUserInfo>(), 0);
        }
    }
}
