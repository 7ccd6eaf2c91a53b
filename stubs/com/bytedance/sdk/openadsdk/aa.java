// Stand-in for the ad service SDK's full-screen video ad (package com.bytedance.sdk.openadsdk,
// not served; obfuscated names kept as called). The stand-in loader never hands one out.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface aa {
    /** Shows the ad over the activity. */
    void a(Activity activity);

    /** Sets the listener of the shown ad. */
    void a(aa.a listener);

    /** Listener of a shown full-screen video ad. */
    interface a {
        /** Shown. */
        void a();

        /** Its download bar was tapped. */
        void b();

        /** Closed. */
        void c();

        /** The video played to the end. */
        void d();

        /** The video was skipped. */
        void e();
    }
}
