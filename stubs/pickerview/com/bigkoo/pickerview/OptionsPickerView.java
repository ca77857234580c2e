// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

/**
 * Picker of up to three linked option lists: the second list depends on the first choice and the
 * third on the first two. Items show IPickerViewData text, else their string form.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView[] wheels = new WheelView[3];
    private final int[] options = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    OptionsPickerView(Builder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.optionsSelectListener;
        System.arraycopy(builder.selectOptions, 0, options, 0, 3);
        LinearLayout root = new LinearLayout(context);
        LinearLayout row = createDefaultLayout(root, builder.cancelColor, builder.submitColor);
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setDividerColor(builder.dividerColor);
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setVisibility(View.GONE);
            final int column = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    options[column] = index;
                    refresh(column + 1);
                }
            });
            addWheel(row, wheel);
            wheels[i] = wheel;
        }
        setContentView(root);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh(0);
    }

    /** Items of a column for the current choices of the columns before it (null if none). */
    private List<T> itemsOf(int column) {
        switch (column) {
            case 0:
                return options1Items;
            case 1:
                return options2Items == null || options[0] >= options2Items.size() ? null : options2Items.get(options[0]);
            default:
                if (options3Items == null || options[0] >= options3Items.size()) {
                    return null;
                }
                List<List<T>> group = options3Items.get(options[0]);
                return group == null || options[1] >= group.size() ? null : group.get(options[1]);
        }
    }

    /** Rebuilds the wheels from the given column on. */
    private void refresh(int fromColumn) {
        for (int column = fromColumn; column < 3; column++) {
            List<T> items = itemsOf(column);
            WheelView wheel = wheels[column];
            if (items == null) {
                options[column] = 0;
                wheel.setVisibility(column == 0 ? View.VISIBLE : View.GONE);
                wheel.setAdapter(new ArrayWheelAdapter<T>(null));
                continue;
            }
            options[column] = Math.max(0, Math.min(options[column], items.size() - 1));
            wheel.setVisibility(View.VISIBLE);
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            wheel.setCurrentItem(options[column]);
        }
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options[0], options[1], options[2], clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private final int[] selectOptions = new int[3];
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            selectOptions[0] = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Colour of the shade outside the picker; the dialog keeps the system dim. */
        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        /** The picker is shown as a dialog, so no host view is needed. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
