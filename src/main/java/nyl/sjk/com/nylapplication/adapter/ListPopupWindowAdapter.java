/*
 * Shows a single-choice list inside a PopupWindow, where each row has a title and a number and the
 * selected row gets the mainBac colour and a visible image. Clicking a row marks only that row as
 * selected, dismisses the popup, copies the row's title into the given TextView, and passes the
 * clicked view and title to the PopInterface. That callback is set through onItemClick, and the
 * click handler uses both it and the popup, so both have to be present before any row is tapped.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.model.PopInterface;
import nyl.sjk.com.nylapplication.model.PopListModel;

public class ListPopupWindowAdapter extends RecyclerView.Adapter<ListPopupWindowAdapter.ViewHolder>{
    private String[] titles = new String[2];
    private List<PopListModel> mData;
    private Context mContext;
    public PopInterface mPopInterface;
    private PopupWindow mPopupWindow;
    private TextView titleView;

    /**
     * The raw List is used as List<PopListModel>, and null becomes an empty list. A null
     * popupWindow leaves mPopupWindow unset, but the click handler expects a popup to dismiss.
     */
    public ListPopupWindowAdapter(List data, Context mContext, TextView titleView,PopupWindow popupWindow) {
        if (data == null) {
            data = new ArrayList();
        }
        if (popupWindow != null){
            this.mPopupWindow = popupWindow;
        }
        this.mData = data;
        this.mContext = mContext;
        this.titleView = titleView;
    }
    /**
     * Despite its name, this only stores the callback that row clicks report to.
     */
    public void onItemClick(PopInterface popInterface){
        this.mPopInterface = popInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(mData.get(position).title);
        holder.num.setText(mData.get(position).num);
        // The isSelected flag decides both the image visibility and the colour of the two texts.
        // Both branches set every property, so recycled rows never keep an old highlight.
        if (mData.get(position).isSelected){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.mainBac));
            holder.num.setTextColor(mContext.getResources().getColor(R.color.mainBac));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.GreyBg));
            holder.num.setTextColor(mContext.getResources().getColor(R.color.GreyBg));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps exactly one row selected: with three rows, tapping row 1 gives false,
                // true, false. No notify call follows, so the new highlight appears when rows are
                // bound again, for example the next time the popup opens.
                for (int i=0;i<mData.size();i++){
                    if (position == i){
                        mData.get(i).isSelected = true;
                    } else {
                        mData.get(i).isSelected = false;
                    }
                }
                // Dismisses the popup first, then updates the title view and reports the chosen
                // title through the callback.
                mPopupWindow.dismiss();
                titleView.setText(mData.get(position).title);
                mPopInterface.itemClick(view,mData.get(position).title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * AutoUtils.autoSize scales the row before its four views are looked up by id.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView title,num;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            this.title= (TextView) itemView.findViewById(R.id.activity_cate_all_pop_item_title);
            this.num= (TextView) itemView.findViewById(R.id.activity_cate_all_pop_item_num);
            this.imageView= (ImageView)itemView.findViewById(R.id.activity_cate_all_pop_item_image);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.activity_cate_all_pop_item);
        }
    }
}
