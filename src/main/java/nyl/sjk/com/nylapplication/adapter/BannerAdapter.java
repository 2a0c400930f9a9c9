/*
 * Supplies ViewPager pages for a banner carousel. It reports Integer.MAX_VALUE pages so the pager
 * can keep swiping, and maps each page position back onto the banner list with position % size.
 * Tapping a page opens WebActivity with that entry's url and name.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.WebActivity;
import nyl.sjk.com.nylapplication.http.ApiMainFragmentModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class BannerAdapter extends PagerAdapter {

    private String TAG = "BannerAdapter";
    private List<ApiMainFragmentModel.LunboBean.ListBean> resIds;
    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * A null list leaves resIds null. getCount then reports zero pages, so no page is ever
     * instantiated and the modulo never divides by zero.
     */
    public BannerAdapter(Context context, List ids) {
        super();
        mContext = context;
        if (ids != null) {
            resIds = ids;
        }
    }

    // Endless paging: the position is wrapped with modulo in instantiateItem
    @Override
    public int getCount() {
        return resIds == null || resIds.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
        // With 3 banners, position 7 maps to entry 7 % 3 = 1. The URL is the "common_img_url"
        // preference, or a default host when unset, followed by the entry's img.
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext, "common_img_url", "http://img.example") + resIds.get(position % resIds.size()).img, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the page is built, and the entry is read from
                // resIds again at click time. A url of "#" makes the page ignore taps.
                if (!resIds.get(position % resIds.size()).url.equals("#")) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("web_id", "");
                    intent.putExtra("web_url", resIds.get(position % resIds.size()).url);
                    intent.putExtra("web_type", resIds.get(position % resIds.size()).name);
                    mContext.startActivity(intent);
                }
            }
        });
        // The view must be added to the container here, because destroyItem later removes exactly
        // this object.
        container.addView(view);
        return view;

    }
}
