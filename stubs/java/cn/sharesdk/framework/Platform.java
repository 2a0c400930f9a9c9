// Plain stand-in for the sharing service (ShareSDK, cn.sharesdk.framework): a sharing platform known by its name.
// There is no outside service: share() reports onComplete at once (on the main looper) with the shared values.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> result = params.toMap();
        // what the sharing service would show its user: the content this platform got
        System.out.println("shared to " + name + ": " + result);
        final PlatformActionListener target = listener;
        // This stub only ever calls onComplete. In ShareSDK, a failed share reaches the listener
        // through onError, and a cancelled one through onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            putIfSet(map, "title", title);
            putIfSet(map, "titleUrl", titleUrl);
            putIfSet(map, "text", text);
            putIfSet(map, "imageUrl", imageUrl);
            putIfSet(map, "url", url);
            putIfSet(map, "comment", comment);
            putIfSet(map, "site", site);
            putIfSet(map, "siteUrl", siteUrl);
            return map;
        }

        private static void putIfSet(HashMap<String, Object> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }
    }
}
