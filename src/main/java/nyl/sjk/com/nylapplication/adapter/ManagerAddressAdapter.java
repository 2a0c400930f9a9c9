/*
 * Lists saved delivery addresses, each row showing the name, phone and address, with a check box
 * marking the default entry (used equal to "1"). The constructor scans the data once to set
 * defaultUsed; when no entry is the default, the last row is checked instead. A row tap sends the
 * model to ItemClickCallBack.itemClick, a long press sends its idX to itemLongClick, and the edit
 * icon opens AddAddressActivity with type "1" and the address fields. appendData and clearData
 * change the list without notifying the adapter, so the caller has to trigger a refresh
 * afterwards.
 */
package nyl.sjk.com.nylapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.AddAddressActivity;
import nyl.sjk.com.nylapplication.http.ApiShopCartModel;

/**
 * 管理收获地址 Adapter
 */

public class ManagerAddressAdapter extends RecyclerView.Adapter<ManagerAddressAdapter.ViewHolder> {

    private List<ApiShopCartModel.ListBean> mData;
    private Context mContext;


    /**
     * True when any entry present at construction has used equal to "1". appendData and clearData
     * do not recompute it.
     */
    private boolean defaultUsed = false;

    private ApiShopCartModel.ListBean classModel = new ApiShopCartModel.ListBean();
    private String address_id = new String();

    private ItemClickCallBack mItemClickCallBack;

    /**
     * Every entry's used must be non-null, because equals is called on it here and again in
     * onBindViewHolder. For example, used values "0","1","0" give defaultUsed true, while "0","0"
     * leave it false.
     */
    public ManagerAddressAdapter(List data, Context context, ItemClickCallBack mItemClickCallBack) {
        if (data == null) data = new ArrayList<>();
        this.mData = data;
        this.mContext = context;
        this.mItemClickCallBack = mItemClickCallBack;

        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).used.equals("1")) {
                defaultUsed = true;
            }
        }
    }

    public interface ItemClickCallBack {
        void itemClick(ApiShopCartModel.ListBean model);

        void itemLongClick(String id);
    }

    /**
     * Both wrappers forward to mItemClickCallBack, so a null callback would throw on the first
     * tap.
     */
    private void OnItemClick(ApiShopCartModel.ListBean model) {
        mItemClickCallBack.itemClick(model);
    }

    private void OnItemLongClick(String id) {
        mItemClickCallBack.itemLongClick(id);
    }

    /**
     * Adds to the same list object that was passed to the constructor.
     */
    public void appendData(List list) {
        mData.addAll(list);
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Returns the live list, so any edit made through it changes what the rows display.
     */
    public List getData() {
        return mData;
    }

    private Intent intent = null;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_address_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Declared final so the listeners below can capture it.
        final ApiShopCartModel.ListBean model = mData.get(position);

        holder.name.setText(model.name);
        holder.phone.setText(model.receive_phone);
        holder.address.setText(model.address);

        // Both branches are needed because holders are recycled; without the else, a reused holder
        // would keep the previous row's check.
        if (model.used.equals("1")) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Overwritten on every bind, so it holds the id of the most recently bound row, not a
        // selected one.
        address_id = model.idX;

        //编辑收获地址
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("address_id", mData.get(position).idX);
                intent.putExtra("shop_name", model.name);
                intent.putExtra("shop_phone", model.receive_phone);
                // Appends "市" after the city. For example, province "广东省", city "广州" and district
                // "天河区" give "广东省广州市天河区".
                intent.putExtra("shop_city", model.province + model.city + "市" + model.district);
                intent.putExtra("shop_address", model.detail);
                mContext.startActivity(intent);
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped entry before passing it to the callback.
                classModel = mData.get(position);
                OnItemClick(classModel);
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                mItemClickCallBack.itemLongClick(mData.get(position).idX);
                return true;
            }
        });

        // Runs after the check state is set above and overrides it for the last row. With three
        // addresses and no default, position 2 is checked.
        if (!defaultUsed && position == mData.size() - 1) {
            holder.checkBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView phone;
        private TextView address;
        private TextView delete;
        private ImageView edit;
        private CheckBox checkBox;
        private RelativeLayout layout;

        /**
         * Caches this row's child views after AutoUtils scales the layout to the screen.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            name = (TextView) itemView.findViewById(R.id.manager_address_name);
            phone = (TextView) itemView.findViewById(R.id.manager_address_phone);
            address = (TextView) itemView.findViewById(R.id.manager_address_street);
            address = (TextView) itemView.findViewById(R.id.manager_address_street);

            edit = (ImageView) itemView.findViewById(R.id.manager_address_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.manager_address_cb);
            layout = (RelativeLayout) itemView.findViewById(R.id.manager_address_layout);
        }
    }
}
