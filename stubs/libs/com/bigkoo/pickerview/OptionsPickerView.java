/*
 * Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView, not served): a dialog with one wheel
 * over the items given to setPicker; submit calls OnOptionsSelectListener with the picked index.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        submitText = builder.submitText;
        cancelText = builder.cancelText;
        cancelable = builder.cancelable;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    @Override
    protected View createWheels() {
        wheel = new NumberPicker(context);
        String[] values = {""};
        if (!items.isEmpty()) {
            values = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                values[i] = String.valueOf(items.get(i));
            }
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        return wheel;
    }

    /**
     * The second and third positions are passed as 0 and the view as null, where the library
     * passes the positions of its linked second and third wheels and the clicked view.
     */
    @Override
    protected void returnData() {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
