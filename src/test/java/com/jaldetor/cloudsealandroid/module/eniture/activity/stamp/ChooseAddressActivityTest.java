/*
 * Robolectric tests for the address chooser, which covers its city picker, keyword suggestions and
 * search results. Places are seeded into the static PoiSearch store through place() and cleared
 * after each test. pickProvince opens the picker dialog, walks its view tree with views() to find
 * the wheels and the confirm text, and sets the city that the later searches use. Suggestions are
 * expected across all cities, same city first, while the result list keeps only the chosen city.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * PoiSearch keeps its places in static state, so without this cleanup a test's places would
     * leak into the next test's suggestions and results.
     */
    @After
    public void noPlaces() {
        PoiSearch.clearPlaces();
    }

    /**
     * Every seeded place has the same coordinates, so which places match depends only on name and
     * city.
     */
    private static void place(String name, String address, String city) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        p.city = city;
        p.location = new LatLng(23.13, 113.32);
        PoiSearch.addPlace(p);
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, so list order
     * follows the layout order in the tree.
     */
    private static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Opens the city picker, turns the province wheel to the given row and confirms. */
    private static void pickProvince(ChooseAddressActivity a, int province) {
        SealSession.click(a.findViewById(R.id.ll_choose_city));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        views(picker, NumberPicker.class, wheels);
        // getMaxValue is zero-based, so a maximum of 3 means four province rows.
        assertEquals(4, ((NumberPicker) wheels.get(0)).getMaxValue() + 1); // provinces in province.json
        ((NumberPicker) wheels.get(0)).setValue(province);
        List<View> texts = new ArrayList<>();
        views(picker, TextView.class, texts);
        for (View t : texts) {
            // contentEquals compares any CharSequence, including spanned text. Every TextView
            // reading "确定" is clicked, not only the first.
            if ("确定".contentEquals(((TextView) t).getText())) {
                t.performClick();
            }
        }
    }

    @Test
    public void aCityFromTheJsonPickerThenSuggestionsAndResultsFromTheSearch() throws Exception {
        place("天河城", "天河路208号", "广州市");
        place("天河公园", "员村二横路", "广州市");
        place("天河大厦", "朝阳路1号", "北京市");
        ActivityController<ChooseAddressActivity> c = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent(app, ChooseAddressActivity.class).putExtra("city", "上海市")).setup();
        ChooseAddressActivity a = c.get();
        TextView city = a.findViewById(R.id.tv_city);
        assertEquals("上海市", city.getText().toString());

        // Two pause/resume cycles check that reading the picker data again on resume does not add
        // to the lists; the reflected field must still hold four entries.
        c.pause().resume().pause().resume(); // reopened: the picker's lists are read again
        java.lang.reflect.Field cities = ChooseAddressActivity.class.getDeclaredField("options2Items");
        cities.setAccessible(true);
        // options2Items is private, so it is read through reflection, and a rename of the field
        // would break this line at runtime.
        assertEquals(4, ((List<?>) cities.get(a)).size());
        // Row 2 of the province wheel is expected to map to 广州市, which then becomes the search
        // city.
        pickProvince(a, 2);
        assertEquals("广州市", city.getText().toString());

        AutoCompleteTextView keyword = a.findViewById(R.id.et_content);
        keyword.setText("天河");
        // All three seeded names contain the keyword, including the one in 北京市, so suggestions are
        // not limited to the chosen city.
        Wait.until(() -> keyword.getAdapter().getCount() == 3);
        assertEquals("天河城", keyword.getAdapter().getItem(0)); // same city first
        assertEquals("天河大厦", keyword.getAdapter().getItem(2));

        SealSession.click(a.findViewById(R.id.tv_search));
        RecyclerView rv = a.findViewById(R.id.rv_recyclerview);
        // The search results keep only the two 广州市 places, which is why the count is 2 and not 3.
        Wait.until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("天河城", BDLocationActivityTest.row(rv, 0));
        assertEquals("天河公园", BDLocationActivityTest.row(rv, 1));
    }

    @Test
    public void aNewSearchWithNoHitsEmptiesTheListAndSaysNothingWasFound() {
        place("天河城", "天河路208号", "广州市");
        ChooseAddressActivity a = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent(app, ChooseAddressActivity.class).putExtra("city", "广州市")).setup().get();
        AutoCompleteTextView keyword = a.findViewById(R.id.et_content);
        RecyclerView rv = a.findViewById(R.id.rv_recyclerview);
        keyword.setText("天河");
        SealSession.click(a.findViewById(R.id.tv_search));
        // The first search must finish with its one hit before the second search, so the later
        // empty list is known to come from clearing.
        Wait.until(() -> rv.getAdapter().getItemCount() == 1);

        keyword.setText("白云"); // no such place
        // Taking the toast count before the click stops an earlier toast from satisfying the wait.
        int shown = ShadowToast.shownToastCount();
        SealSession.click(a.findViewById(R.id.tv_search));
        Wait.until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount()); // the old rows are gone
    }
}
