// Stand-in for Android-PickerView 4.x (not served): up to three linked NumberPicker columns; the second and third follow the choices left of them.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * The columns are platform NumberPicker widgets rather than the library's own wheel views.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        wheel3 = addWheel(null);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshThird();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** options2Items.get(i) lists the second column under first-column entry i; options3Items likewise under (i, j). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        fill(wheel1, options1Items);
        refreshSecond();
    }

    private void refreshSecond() {
        int first = wheel1.getValue();
        fill(wheel2, options2Items != null && first < options2Items.size() ? options2Items.get(first) : null);
        refreshThird();
    }

    private void refreshThird() {
        int first = wheel1.getValue();
        int second = wheel2.getValue();
        List<T> items = null;
        if (options3Items != null && first < options3Items.size()) {
            List<List<T>> column = options3Items.get(first);
            if (column != null && second < column.size()) {
                items = column.get(second);
            }
        }
        fill(wheel3, items);
    }

    /** Shows the items' texts; an empty column shows one blank, disabled row. */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
        wheel.setEnabled(count > 0);
    }

    @Override
    protected void returnData() {
        // Returns without calling the listener when the first column has no items, where the
        // library still reports the current positions.
        if (options1Items == null || options1Items.isEmpty() || mPickerOptions.optionsSelectListener == null) {
            return;
        }
        int second = options2Items != null ? wheel2.getValue() : 0;
        int third = options3Items != null ? wheel3.getValue() : 0;
        // Passes null as v, where the library passes the view that was clicked.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), second, third, null);
    }
}
