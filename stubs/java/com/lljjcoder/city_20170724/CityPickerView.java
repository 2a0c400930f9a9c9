// Working replacement for the CityPicker library's CityPickerView (com.lljjcoder.city_20170724), written from the app's
// callers. show() opens a bottom dialog built in code: a title bar (cancel, title, confirm) over three linked
// NumberPickers, province -> city -> district, filled from CityData. Confirm calls OnCityItemClickListener.onSelected,
// cancel calls onCancel.
package com.lljjcoder.city_20170724;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.List;

public class CityPickerView {

    /** Told the confirmed choice or the cancel. */
    public static class OnCityItemClickListener {
        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        }

        public void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int textColor = 0xFF585858;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour that dims the screen behind the picker; its alpha sets how much. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** Province shown first (a name or the start of one). */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Rows the wheel shows: a NumberPicker always shows three. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Row spacing of the wheel: a NumberPicker sets its own. */
        public Builder itemPadding(int padding) {
            return this;
        }

        /**
         * The argument is ignored here, so the district wheel is always built and filled. In the
         * CityPicker library, true leaves the district wheel out and offers only province and
         * city.
         */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }

    private final Builder b;
    private final CityData data = new CityData();
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPickerView(Builder builder) {
        this.b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = b.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor(b.cancelTextColor));
        cancel.setBackgroundColor(0);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextColor(Color.parseColor(b.titleTextColor));
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor(b.confirmTextColor));
        confirm.setBackgroundColor(0);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = newPicker(context, wheels);
        cityPicker = newPicker(context, wheels);
        districtPicker = newPicker(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int p = indexOf(data.provinces, b.province);
        fill(provincePicker, names(data.provinces), p, b.provinceCyclic);
        int c = indexOf(data.cities.get(p), b.city);
        fill(cityPicker, names(data.cities.get(p)), c, b.cityCyclic);
        int d = indexOf(data.districts.get(p).get(c), b.district);
        fill(districtPicker, names(data.districts.get(p).get(c)), d, b.districtCyclic);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, names(data.cities.get(newVal)), 0, b.cityCyclic);
                fill(districtPicker, names(data.districts.get(newVal).get(0)), 0, b.districtCyclic);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtPicker, names(data.districts.get(provincePicker.getValue()).get(newVal)), 0, b.districtCyclic);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = provincePicker.getValue();
                int c = cityPicker.getValue();
                ProvinceBean province = data.provinces.get(p);
                CityBean city = data.cities.get(p).get(c);
                DistrictBean district = data.districts.get(p).get(c).get(districtPicker.getValue());
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(Color.alpha(b.backgroundPop) / 255f);
        }
        dialog.show();
    }

    private NumberPicker newPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker only gains setTextColor and setTextSize at API level 29, so on older
        // devices this stub never applies the builder's textColor and textSize. The library's own
        // wheels use both settings on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(b.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values, int selected, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }

    /** Index of the entry whose name is, starts with, or begins the given name; 0 when none. */
    private static int indexOf(List<?> beans, String name) {
        String[] all = names(beans);
        if (name != null && name.length() > 0) {
            for (int i = 0; i < all.length; i++) {
                if (all[i].startsWith(name) || name.startsWith(all[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static String[] names(List<?> beans) {
        String[] names = new String[beans.size()];
        for (int i = 0; i < names.length; i++) {
            Object bean = beans.get(i);
            if (bean instanceof ProvinceBean) {
                names[i] = ((ProvinceBean) bean).getName();
            } else if (bean instanceof CityBean) {
                names[i] = ((CityBean) bean).getName();
            } else {
                names[i] = ((DistrictBean) bean).getName();
            }
        }
        return names;
    }
}
