/*
 * Loads images from URL strings into ImageViews with Glide, always bound to the application
 * instance from MyApplication rather than to an Activity. A lazily created shared instance offers
 * three variants. The first uses a cross-fade, full disk caching and a placeholder for both
 * loading and errors. The second keeps the cross-fade and caching but has no placeholder, and the
 * third has no animation and only the loading placeholder.
 */
package nyl.sjk.com.nylapplication.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.MyApplication;

public class GlideUtils {
    private static GlideUtils glideUtils;

    public static GlideUtils getGlideUtils() {
        if (glideUtils == null) {
            glideUtils = new GlideUtils();
        }
        return glideUtils;
    }

    public void glideImage(String imgUrl, ImageView ig) {
        Glide.with(MyApplication.getInstance())
                .load(imgUrl)
                .crossFade()//渐出效果
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存到本地
                .placeholder(R.mipmap.glide_placeholder_img)//加载成功之前占位
                .error(R.mipmap.glide_placeholder_img)//加载错误之后的错误图
                .into(ig);
    }
    public void glideImageWithOutPlaceholder(String imgUrl, ImageView ig) {
        Glide.with(MyApplication.getInstance())
                .load(imgUrl)
                .crossFade()//渐出效果
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存到本地
                .into(ig);
    }

    public void glideImageWithOutAnimate(String imgUrl, ImageView ig) {
        Glide.with(MyApplication.getInstance())
                .load(imgUrl)
                .dontAnimate()
                .placeholder(R.mipmap.glide_placeholder_img)//加载成功之前占位
                .into(ig);
    }


}
