package com.nornetro.app;

/**
 * 최소한의 R 클래스.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0e001c;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher       = 0x7f07008a;
        public static int splash_logo       = 0x7f0700da;
        public static int splash_logo_hq    = 0x7f0700db;
    }
}
