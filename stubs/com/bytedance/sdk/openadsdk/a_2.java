// Stand-in for the ad service SDK's ad slot and its builder (package com.bytedance.sdk.openadsdk,
// not served; obfuscated names a_2 and a_2.a kept as called): what a request asks for.
package com.bytedance.sdk.openadsdk;

public class a_2 {
    private final String codeId;
    private final boolean supportDeepLink;
    private final int width;
    private final int height;
    private final int orientation;

    private a_2(a builder) {
        codeId = builder.codeId;
        supportDeepLink = builder.supportDeepLink;
        width = builder.width;
        height = builder.height;
        orientation = builder.orientation;
    }

    public static class a {
        private String codeId;
        private boolean supportDeepLink;
        private int width;
        private int height;
        private int orientation;

        /** The ad placement id. */
        public a a(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public a a(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        /** The image size accepted, in pixels. */
        public a a(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public a c(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /** Builds the slot. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
