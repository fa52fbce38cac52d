/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.unimp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reply channel of one mini-program event. It crosses Intents as an id, so every copy invokes
 * the same callback; what the app invokes is kept in order.
 */
public class DCUniMPJSCallback implements Parcelable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, DCUniMPJSCallback> CALLBACKS = new ConcurrentHashMap<>();

    private final int id;
    private final List<Object> invoked = new ArrayList<>();

    public DCUniMPJSCallback() {
        id = NEXT_ID.incrementAndGet();
        CALLBACKS.put(id, this);
    }

    public void invoke(Object data) {
        invoked.add(data);
    }

    /** What the app has invoked on this callback, in order. */
    public List<Object> getInvoked() {
        return invoked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<DCUniMPJSCallback> CREATOR = new Creator<DCUniMPJSCallback>() {
        @Override
        public DCUniMPJSCallback createFromParcel(Parcel source) {
            return CALLBACKS.get(source.readInt());
        }

        @Override
        public DCUniMPJSCallback[] newArray(int size) {
            return new DCUniMPJSCallback[size];
        }
    };
}
