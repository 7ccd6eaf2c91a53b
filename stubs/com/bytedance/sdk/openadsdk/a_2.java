// Stand-in for the ad service SDK's ad slot and its builder (package com.bytedance.sdk.openadsdk,
// not served; obfuscated names a_2 and a_2.a kept as called): what a request asks for. The
// stand-in loader answers "no ad" whatever is asked, so the builder keeps nothing.
package com.bytedance.sdk.openadsdk;

public class a_2 {

    public static class a {
        /** The ad placement id. */
        public a a(String codeId) {
            return this;
        }

        public a a(boolean supportDeepLink) {
            return this;
        }

        /** The image size accepted, in pixels. */
        public a a(int width, int height) {
            return this;
        }

        public a c(int orientation) {
            return this;
        }

        /** Builds the slot. */
        public a_2 a() {
            return new a_2();
        }
    }
}
