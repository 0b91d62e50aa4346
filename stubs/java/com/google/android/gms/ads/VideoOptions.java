// Stand-in for the Google Mobile Ads SDK class VideoOptions (stand-in ads carry no video, so the options change nothing).
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /**
         * Ignored in this stub.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
