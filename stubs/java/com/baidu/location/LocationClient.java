// Stand-in for Baidu location's LocationClient, a device: each start gives one fix from the setting
// -Dstandin.location=lat,lng,city,district,street,streetNumber (default: central Chengdu; "none": no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_FIX = 61;
    private static final String DEFAULT_LOCATION = "30.6570,104.0660,成都市,锦江区,春熙路,1号";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored in this stub, while the library's client uses it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** The fix arrives on the main thread, to every listener registered by then, unless stop() comes first. */
    public void start() {
        // Gives one fix per start whatever the scan span, unlike the library, which keeps sending
        // fixes while started when the span is at least 1000 ms.
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        String[] parts = System.getProperty("standin.location", DEFAULT_LOCATION).split(",", -1);
        if (parts.length < 2 || parts[0].trim().isEmpty() || "none".equals(parts[0].trim())) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, new Address(null, null, null, null));
        }
        Address address = option.isNeedAddress
                ? new Address(part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5))
                : new Address(null, null, null, null);
        return new BDLocation(TYPE_FIX, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), address);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? parts[i].trim() : null;
    }
}
