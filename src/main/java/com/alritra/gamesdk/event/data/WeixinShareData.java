package com.alritra.gamesdk.event.data;

public class WeixinShareData {
    /** a web page; type 0 = moments, else a friend; picResPath is used when picRes is 0 */
    public static class UrlData {
        public String title;
        public String des;
        public int picRes;
        public String url;
        public int type;
        public String picResPath;
    }

    public static class PicData {
        public String path;
        public int type;
    }
}
