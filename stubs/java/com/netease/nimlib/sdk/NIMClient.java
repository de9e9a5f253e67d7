// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served here). The IM server is not
// rebuilt: no message ever arrives, so the observers the app registers are only kept.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    private static final MsgObservers MSG_SERVICE_OBSERVE = new MsgObservers();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgServiceObserve.class) {
            return (T) MSG_SERVICE_OBSERVE;
        }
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
}
