/*
 * Binds order rows to a RecyclerView, backed either by mFragmentData (mType 1) or by mActivityData
 * (any other mType), each row showing name, image, order time, optional use time, price and a
 * status label. The order's type picks the nested object that supplies name and image, and its
 * over_state picks the status label and whether an action button appears. A button click pays
 * through OrderInterface, asks for a refund after checking the stored login token, or opens
 * EditReviewActivity. A row click opens OrderInfoActivity and a long press reports the position to
 * the AdapterItemLongClick listener. showLoading and dismissLoading pair up around a centred
 * dialog that plays a GIF.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.activity.EditReviewActivity;
import nyl.sjk.com.nylapplication.activity.LoginActivity;
import nyl.sjk.com.nylapplication.activity.OrderInfoActivity;
import nyl.sjk.com.nylapplication.http.ApiOrderFragmentModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class FragmentOrderRecyclerViewAdapter extends RecyclerView.Adapter<FragmentOrderRecyclerViewAdapter.ViewHolder>{
    //上次动画执行的位置
    private int mLastPosition = -1;
    //内容列表
    public List<ApiOrderFragmentModel.ListBean> mFragmentData = new ArrayList<>();
    //内容列表
    public List<ApiOrderFragmentModel.ListBean> mActivityData = new ArrayList<>();
    private Context mContext;
    //接口回调
    private AdapterItemLongClick mItemLongClick;
    /**
     * Set only by the constructor; receives the pay and refund requests raised by the action
     * button.
     */
    private OrderInterface mInterface;
    private PayInterface mPayInterface;
    //加载进度动画
    private Dialog loadingDialog;
    private GifView mGifView;
    /**
     * Reused by httpRequestDrawBack for the login screen intent.
     */
    private Intent intent = null;
    /**
     * Read in the constructor and read again before every refund, so a login made after the
     * adapter was built is still seen.
     */
    private String token;
    /**
     * 1 selects mFragmentData; every other value makes getData, getItemCount and onBindViewHolder
     * use mActivityData.
     */
    int mType;

    /**
     * A null list becomes an empty one. The list reference is stored as-is, so appendData and
     * clearData change the caller's list too.
     */
    public FragmentOrderRecyclerViewAdapter(List<ApiOrderFragmentModel.ListBean> mData, Context mContext, int mType, OrderInterface order_interface) {
        if (mData == null){
            mData = new ArrayList<>();
        }
        this.mType = mType;
       if (mType == 1){
           mFragmentData = mData;
       } else {
           mActivityData = mData;
       }
        this.mContext = mContext;
        Log.e("Order","mFragmentData.size="+mFragmentData.size());
        this.token= (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(),"Register_Token","");
        mInterface = order_interface;
    }
    /**
     * 添加item长按事件
     * @param listener
     */
    public void setOnAdapterItemLongClickListener(AdapterItemLongClick listener){
        // onBindViewHolder's long-press handler calls this listener directly, so it has to be set
        // before the user long-presses a row.
        this.mItemLongClick = listener;
    }
    /**
     * 添加数据
     * @param list
     */
    public void appendData(List<ApiOrderFragmentModel.ListBean> list) {
        if (mType == 1){
            mFragmentData.addAll(list);
        } else if (mType == 2){
            mActivityData.addAll(list);
        }
    }
    /**
     * 清空列表
     */
    public void clearData(){
        if (mType == 1){
            mFragmentData.clear();
        } else if (mType == 2){
            mActivityData.clear();
        }
    }
    /**
     * Returns the live backing list (raw type), not a copy, chosen by the same mType rule as
     * getItemCount.
     */
    public List getData(){
        return mType == 1 ? mFragmentData : mActivityData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (mType == 1){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_recyclerview_item, parent, false);
        } else if (mType == 2){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_recyclerview_item, parent, false);
        }
        return new ViewHolder(v);
    }

    private void setOrderItemType(final int position, final ViewHolder holder) {
        ApiOrderFragmentModel.ListBean model = mFragmentData.get(position);
        String name = null;
        String imageUrl = null;
        Log.e("Order","id="+model.idX);
        String time = model.create_time;
        String price = model.order_money;
        if (model.type.equals("cash")){
            name = model.shop.name;
            imageUrl = model.shop.item_img;
        } else if (model.type.equals("sleep")){
            name = model.shop_sleep.name;
            imageUrl = model.shop_sleep.img;
        } else if (model.type.equals("taocan")){
            name = model.taocan.name;
            imageUrl = model.taocan.img;
        } else if (model.type.equals("items")){
            name = model.item.name;
            imageUrl = model.item.item_img;
        }
        holder.name.setText(name);
        holder.price.setText(price);
        holder.time.setText(time);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext,"common_img_url","http://images.example")+imageUrl, holder.image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ApiOrderFragmentModel.ListBean model;
        if (mType == 1){
            model = mFragmentData.get(position);
        } else {
            model = mActivityData.get(position);
        }
        //长按监听
        holder.mType1cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //将长按获取的Position通过接口回调出去
                mItemLongClick.onItemLongClick(position);
                return true;
            }
        });
        // The image URL is the "common_img_url" preference (or its default) followed by the
        // order's relative image path, e.g. prefix + "a.jpg".
        if (model.type.equals("cash")){
            holder.name.setText(model.shop.name);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext,"common_img_url","http://images.example")+model.shop.item_img, holder.image);
        } else if (model.type.equals("sleep")){
            holder.name.setText(model.shop_sleep.name);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext,"common_img_url","http://images.example")+model.shop_sleep.img, holder.image);
        } else if (model.type.equals("taocan")){
            try{
                holder.name.setText(model.taocan.name);
            } catch (Exception e){
                System.out.println(e);
            }
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext,"common_img_url","http://images.example")+model.taocan.img, holder.image);
        } else if (model.type.equals("items")){
            holder.name.setText(model.item.name);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(mContext,"common_img_url","http://images.example")+model.item.item_img, holder.image);
        }
        Log.e("Order","create_time="+model.create_time);
        Log.e("Order","long_time="+Long.valueOf(model.create_time));
        // create_time has to be a numeric string: Long.valueOf throws NumberFormatException on
        // anything else. The number is formatted as "yyyy-MM-dd HH:mm:ss" by DateFormatUtils.
        holder.time.setText("下单时间:"+DateFormatUtils.longFormat2String(Long.valueOf(model.create_time),"yyyy-MM-dd HH:mm:ss"));
        Log.e("Order","use_time="+model.date_time);
        // Setting the view to GONE when date_time is empty stops a recycled row from showing the
        // use time of an earlier order.
        if (!TextUtils.isEmpty(model.date_time)){
            holder.use_time.setVisibility(View.VISIBLE);
            holder.use_time.setText("使用时间:"+model.date_time);
        } else {
            holder.use_time.setVisibility(View.GONE);
        }

        holder.price.setText("总价:\t￥"+model.order_money);
        String status = null;
        String over_state = null;
        // Maps over_state to the status label and, for 0, 1 and 3 only, to an action label. For
        // example, "3" gives the completed label plus the review button, while "2" shows a label
        // and no button. A value with no case, such as 6, leaves both null, so the status text is
        // emptied and the button hidden. Integer.valueOf throws on a non-numeric over_state.
        switch (Integer.valueOf(model.over_state)){
            case 0:
                over_state = "待付款";
                status = "立即付款";
                break;
            case 1:
                over_state = "待接单";
                status = "申请退款";
                break;
            case 2:
                over_state = "待使用";
                break;
            case 3:
                over_state = "已完成";
                status = "立即评价";
                break;
            case 4:
                over_state = "已退款";
                break;
            case 5:
                over_state = "已评价";
                break;
            case 7:
                over_state = "已过期";
                break;
        }
        holder.status.setText(over_state);
        // The action button appears only for the states that set an action label, and its text is
        // that label.
        if (TextUtils.isEmpty(status)){
            holder.mType1tvOrderAgain.setVisibility(View.GONE);
        } else {
            holder.mType1tvOrderAgain.setVisibility(View.VISIBLE);
            holder.mType1tvOrderAgain.setText(status);
        }
        //立即申请退款

        final ApiOrderFragmentModel.ListBean bean = model;
        final String shared = (String) SharedPreferencesUtils.getShared(mContext,"tc_ms_zk","");
        // The click reads bean.over_state again and branches on the same 0, 1 and 3 cases that
        // decided the label, so each label triggers its own action.
        holder.mType1tvOrderAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (Integer.valueOf(bean.over_state)){
                    //立即付款
                    case 0:
                        // The host receives the order number and amount to start payment.
                        mInterface.onClickPay(bean.ordernum,bean.order_money);
                        break;
                    //申请退款
                    case 1:
                        // The refund goes through the token check and is not passed straight to
                        // the host.
                        httpRequestDrawBack(bean.ordernum,bean.bank_type);
                        break;
                    //立即评价
                    case 3:
                        // The review screen gets the shop id and order id. For cash, sleep and
                        // taocan it also gets a review type, item id, image and name; cash sends
                        // an empty item id. An "items" order adds none of these four extras.
                        Intent intent = new Intent(mContext, EditReviewActivity.class);

                        intent.putExtra("store_id",bean.shop_id);
                        intent.putExtra("order_id",bean.idX);
                        if (bean.type.equals("cash")){
                            intent.putExtra("review_type_shop","shop");
                            intent.putExtra("review_iid","");
                            intent.putExtra("review_img",bean.shop.item_img);
                            intent.putExtra("review_name",bean.shop.name);
                        } else if (bean.type.equals("sleep")){
                            intent.putExtra("review_type_shop","sleep");
                            intent.putExtra("review_iid",bean.shop_sleep.idX);
                            intent.putExtra("review_img",bean.shop_sleep.img);
                            intent.putExtra("review_name",bean.shop_sleep.name);
                        } else if (bean.type.equals("taocan")){
                            intent.putExtra("review_type_shop","taocan");
                            intent.putExtra("review_iid",bean.taocan.idX);
                            intent.putExtra("review_img",bean.taocan.img);
                            intent.putExtra("review_name",bean.taocan.name);
                        }
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        //如果当前position大于上次动画执行的position,则开启列表项动画
        if(position > mLastPosition){
            // Over 800 ms the row slides up from twice its measured height, grows from half width
            // and zero height, and slows down towards the end.
            AnimatorSet animatorSet = new AnimatorSet();
            //从底部开始渐渐放大的动画效果
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight()*2, 0),
                    ObjectAnimator.ofFloat(holder.itemView, "alpha", 1, 1),
                    ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1),
                    ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0, 1)
            );
            //设置动画效果运用的插值器(插值器定义了动画的变换速率,可以让动画效果看起来更加自然)
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(800);
            animatorSet.start();
            // Records this position so the row is not animated again when it is bound later.
            mLastPosition = position;
        } else {
            // A recycled view can still carry translation or scale from an earlier animation, so
            // its properties are put back to normal.
            ViewHelper.clear(holder.itemView);
        }
        //item点击监听 跳转到订单界面
        holder.mType1cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将ordernum传递给OrderInfoActivity
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                intent.putExtra("ordernum",bean.ordernum);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * With no stored "Register_Token" (empty string) the user is sent to LoginActivity. Otherwise
     * the order number and bank_type go to the host's onClickDrawBack.
     */
    private void httpRequestDrawBack(String ordernum,String bankType) {
        this.token= (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(),"Register_Token","");
        if (TextUtils.isEmpty(this.token)){
            intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            mInterface.onClickDrawBack(ordernum,bankType);
        }
    }

    /**
     * Puts back the view properties that the entrance animation in onBindViewHolder changes.
     */
    public static class ViewHelper{
        public ViewHelper(){}

        /**
         * 重置view的属性值
         * @param v
         */
        public static void clear(View v){
            ViewCompat.setAlpha(v, 1);
            ViewCompat.setTranslationY(v, 0);
            // Moves the vertical pivot to the middle of the view's measured height.
            v.setPivotY(v.getMeasuredHeight() / 2);
            ViewCompat.setScaleX(v, 1);
            ViewCompat.setScaleY(v, 1);
            // Clears the interpolator on the view's ViewPropertyAnimator.
            ViewCompat.animate(v).setInterpolator(null);
        }
    }

    /**
     * Creates a new dialog on each call, sized as a square 20% of the display width: a
     * 1080-pixel-wide display gives a 216 x 216 dialog. The content layout is set after show(),
     * and the GIF view is then looked up in it and played.
     */
    public void showLoading() {
        loadingDialog = new Dialog(mContext, R.style.myDialogTheme);//创建Dialog并设置样式主题
        WindowManager windowManager = BaseActivity.getBaseActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // 获取屏幕宽、高用
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        params.height = (int) (display.getWidth() * 0.2);
        params.width = (int) (display.getWidth() * 0.2);
        params.alpha = 1f;
        loadingDialog.getWindow().setAttributes(params);

        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(R.layout.loading_layout);
        mGifView = (GifView) loadingDialog.findViewById(R.id.loading_gif);
        mGifView.play();
    }

    /**
     * Both parts are null-checked, so calling this before showLoading, or twice, does nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
        }
    }


    /**
     * 利用接口回调的方式进行提供给Fragment 进行List长按 事件传递的处理
     */
    public interface AdapterItemLongClick{
        public void onItemLongClick(int position);
    }
    /**
     * Implemented by the host: onClickPay receives the order number and money, and onClickDrawBack
     * receives the order number and bank type.
     */
    public interface OrderInterface{
        void onClickPay(String ordernum,String money);
        void onClickDrawBack(String ordernum,String type);
    }
    public interface PayInterface{
        void onClickPay(String ordernum);
    }


    @Override
    public int getItemCount() {
        return mType == 1 ? mFragmentData.size(): mActivityData.size();
    }

    /**
     * AutoUtils.autoSize scales the inflated row before its child views are looked up. price is
     * bound to the "people" view id.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        //最外边的布局View
        public RelativeLayout mType1cardView;
        //退款
        private TextView mType1tvOrderAgain;
        private TextView name;
        private TextView time;
        private TextView use_time;
        private TextView price;
        private TextView location;
        private TextView status;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mType1cardView = (RelativeLayout) itemView.findViewById(R.id.fragment_order_recycler_item_layout);
            mType1tvOrderAgain = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_order_again);
            this.name = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_text_store_name);
            this.time = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_order_time);
            this.use_time = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_use_time);
            this.price = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_people);
            this.location = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_store_location);
            this.status = (TextView) itemView.findViewById(R.id.fragment_order_recycler_item_order_status);
            this.image = (ImageView) itemView.findViewById(R.id.fragment_order_recycler_item_store_image);
        }
    }
}
