package lib.event.core;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用的事件中心，交给 EventBus 分发
 */
public class EventCenter {
    private static final EventCenter DEFAULT = new EventCenter();

    public static EventCenter getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
