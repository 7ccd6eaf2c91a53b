// Stand-in for the ad service SDK's ad loader (package com.bytedance.sdk.openadsdk, not served;
// the project calls its classes by their obfuscated names r, r.d, aa, aa.a, a_2, a_2.a, which the
// stand-in keeps). This loader has no ads: every request is answered through the listener's error
// callback, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;

public class r {
    /** Error code handed to d.a(int, String): there is no ad to give. */
    public static final int NO_AD = -1;

    /** Listener of a full-screen video ad request. */
    public interface d {
        /** The request failed; the stand-in always ends here. */
        void a(int code, String message);

        /** An ad was loaded. */
        void a(aa ad);

        /** The loaded ad's video is cached. */
        void a();
    }

    private final Handler handler;

    public r(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /** Requests a full-screen video ad for the slot; answers "no ad". */
    public void a(a_2 adSlot, final d listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(NO_AD, "no ad");
            }
        });
    }
}
