/*
 * Builds and shows the app's dialogs and a full-screen list popup on a given Activity or Context.
 * One lazily created shared instance keeps the latest dialogs and popup in fields, so each new
 * call replaces what an earlier call stored, and button handlers act on whatever those fields hold
 * when clicked. setDialogSize sizes a dialog window as fractions of the screen and is called once
 * the content view is set. showPopWindow creates the PopupWindow before handleListView runs,
 * because the list adapter and the close buttons are handed that window.
 */
package nyl.sjk.com.nylapplication.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.adapter.ListPopupWindowAdapter;

public class DialogUtils {
    //单例模式
    private static DialogUtils dialogUtils = null;
    /**
     * Latest check-code dialog; its OK handler dismisses whatever this field references at click
     * time.
     */
    public AlertDialog ChangeDialog;
    /**
     * Shared by showDelete and showChangeName; their cancel handlers dismiss whatever this field
     * holds when clicked.
     */
    public Dialog deleteDialog;
    /**
     * Latest popup from showPopWindow, read by dismissPopWindow, by the close buttons and by the
     * list adapter.
     */
    PopupWindow mPopWindow;

    public static DialogUtils getDialogUtils() {
        // The instance is created on the first call and the same one is returned afterwards; no
        // synchronization is used.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    //设置dialog大小的方法
    public static void setDialogSize(Activity activity, Dialog dialog, double height, double width) {
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both values are fractions of the default display. With height 0.20 and width 0.93 on a
        // 1080x1920 screen, the window becomes 384 px tall and 1004 px wide, because the int cast
        // truncates 1004.4.
        p.height = (int) (d.getHeight() * height);   //高度设置为屏幕的多少
        p.width = (int) (d.getWidth() * width);    //宽度设置为屏幕的多少

        p.alpha = 1.0f;      //设置本身透明度
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * 只显示确认键的Dialog
     *
     * @param activity
     * @param code_url
     */
    public void showCheckCodeDialog(Activity activity, String code_url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The builder only creates the dialog; the inflated view is attached afterwards with
        // setView.
        ChangeDialog = builder.create();
        View view = activity.getLayoutInflater().inflate(R.layout.layout_check_code_dialog, null);
        ChangeDialog.setView(view);
        // The dialog is shown before the lookups, which go through the inflated view rather than
        // the dialog.
        ChangeDialog.show();
        TextView btn_ok = ((TextView) view.findViewById(R.id.dialog_check_code_ok));
        ImageView iv_check_code = (ImageView) view.findViewById(R.id.dialog_check_code_image);
        GlideUtils.getGlideUtils().glideImage(code_url, iv_check_code);

        EditText et_code = (EditText) view.findViewById(R.id.dialog_check_code_et);
        // Every text change stores the whole current input under Register_Verify_Image_Code, so
        // the latest text is saved without waiting for OK; the OK button only dismisses.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SharedPreferencesUtils.putShared(BaseActivity.getBaseActivity(), "Register_Verify_Image_Code", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeDialog.dismiss();
            }
        });
    }

    //删除提示
    public Dialog showDelete(final Activity context, int layoutId, String title, String ok, String cancel) {
        // A new Dialog is built on every call and overwrites the shared field.
        deleteDialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        deleteDialog.setContentView(view);

        // Touches outside do not close this dialog, unlike showChangeName, which allows it.
        deleteDialog.setCanceledOnTouchOutside(false);
        setDialogSize(context, deleteDialog, 0.20, 0.93);

        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
        // The OK button gets only its text; click handling is left to whoever holds the returned
        // dialog.
        TextView btn_ok = ((TextView) deleteDialog.findViewById(R.id.dialog_btn_ok));
        btn_ok.setText(ok);
        TextView btn_cancel = ((TextView) view.findViewById(R.id.dialog_btn_cancel));
        btn_cancel.setText(cancel);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(title);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        return deleteDialog;
    }

    //修改名称提示
    public Dialog showChangeName(final Activity context, int layoutId, String title, String ok, String cancel) {
        // Same steps as showDelete, except that outside touches cancel the dialog and its height
        // is 22% of the screen.
        deleteDialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        deleteDialog.setContentView(view);

        deleteDialog.setCanceledOnTouchOutside(true);
        setDialogSize(context, deleteDialog, 0.22, 0.93);

        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
        TextView btn_ok = ((TextView) deleteDialog.findViewById(R.id.dialog_btn_ok));
        btn_ok.setText(ok);
        TextView btn_cancel = ((TextView) view.findViewById(R.id.dialog_btn_cancel));
        btn_cancel.setText(cancel);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(title);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        return deleteDialog;
    }

    //弹出提示Dialog
    public void popDialog(final Activity activity) {
        // This dialog is kept in a local variable and never stored in a field, so nothing outside
        // this method can reach it.
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_view_dialog, null);
        dialog.setContentView(view);
        setDialogSize(activity, dialog, 0.35, 0.9);
        dialog.show();

        TextView btn_ok = ((TextView) dialog.findViewById(R.id.dialog_btn_ok));
        TextView btn_cancel = ((TextView) dialog.findViewById(R.id.dialog_btn_cancel));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Only the cancel button dismisses this dialog.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void showPopWindow(Context context, View showWithView, List mData, TextView titleView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
        // The popup fills its parent and is focusable, so it takes key and touch input while open.
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow reacts to outside touches only when it has a
        // background, so an empty BitmapDrawable is set alongside setOutsideTouchable.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(showWithView);

        contentView.findViewById(R.id.pop_list_item_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        // This call must come after mPopWindow is assigned, because the adapter and the second
        // close button receive that window.
        handleListView(context, contentView, mData, titleView);
    }

    public void dismissPopWindow() {
        // The null check covers calls made before any popup was created; only the most recent
        // popup is closed.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    private void handleListView(Context context, View contentView, List mData,TextView titleView) {

        //给RecyclerView设置数据嗯用专属适配器
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_list_item_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        //适配器， 把数据源交给Adapter对象， 再绑定到recyclerView上
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, context,titleView,mPopWindow);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //当数据源的item的个数没有超过指定的时候  RecyclerView有多少个显示多少个
        if (mData.size() < 9) {
            Log.e("Tag", "size=" + mData.size());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(llp);
        }
        // A second close control in the same layout, also dismissing the current popup.
        contentView.findViewById(R.id.pop_list_item_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }
}
