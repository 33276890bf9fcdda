/*
 * Tests the product exchange form. The first test picks the exchange type from a dialog and
 * chooses a single device through the product chooser. It then fills a remark, attaches one image
 * and one video, and submits. The stub server's recorded order is then compared with the extras of
 * the submitted screen. The second test checks that an image the picker returns uncompressed still
 * appears in the image list.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.stubserver.AgentData;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.choose;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.media;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.pick;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.result;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductExchangeActivityTest {

    @Test
    public void exchangeOfOneDeviceWithPhotoVideoAndRemarkIsSubmitted() throws Exception {
        login();
        ProductExchangeActivity form = Robolectric.buildActivity(ProductExchangeActivity.class).setup().get();
        click(form.findViewById(R.id.rlExchangeType));
        // The label chosen here becomes exchange type "4", which the chooser receives in its
        // launch intent.
        choose("换货");
        click(form.findViewById(R.id.rlExchangeProduct));
        Intent choose = Wait.started(form);
        assertEquals("4", choose.getStringExtra("exchangeType"));
        ChooseProductActivity chooser = Robolectric.buildActivity(ChooseProductActivity.class, choose).setup().get();
        RecyclerView devices = chooser.findViewById(R.id.rvRecyclerview);
        Wait.until(() -> devices.getAdapter().getItemCount() == 2);
        // Only the second of the two rows is selected, so one device comes back to the form.
        click(row(devices, 1));
        click(chooser.findViewById(R.id.tvSubmit));
        result(form, choose, chooser);
        // The form shows the chosen device's id as plain text.
        assertEquals("JD40000012", ((TextView) form.findViewById(R.id.tvExchangeProduct)).getText().toString());

        ((EditText) form.findViewById(R.id.etExchangeRemark)).setText("外壳破损");
        pick(form, form.findViewById(R.id.rvExchangeImg), media("case.jpg"));
        pick(form, form.findViewById(R.id.rvExchangeVideo), media("case.mp4"));
        // Both files are uploaded on submit, which needs the application's storage client, so the
        // test waits for it.
        Wait.until(() -> MyApplication.getOSSClient() != null);
        click(form.findViewById(R.id.tvSubmit));

        Intent submitted = Wait.started(form);
        assertEquals(ProductExchangeSubmittedActivity.class.getName(), submitted.getComponent().getClassName());
        AgentData.Order order = data().orders.get(0);
        assertEquals("4", order.type);
        assertEquals("JD40000012", order.devices.get(0).deviceid);
        assertEquals("外壳破损", order.remark);
        // The submitted screen's image and video extras must carry the URLs the server stored, so
        // the upload and the submission agree.
        assertEquals(submitted.getStringArrayListExtra("imgList").get(0), order.images.get(0).url);
        assertEquals(submitted.getStringArrayListExtra("videoList").get(0), order.videos.get(0).url);
    }

    @Test
    public void anImageThePickerLeftUncompressedIsShown() throws Exception {
        login();
        ProductExchangeActivity form = Robolectric.buildActivity(ProductExchangeActivity.class).setup().get();
        // The picked item is built normally and then stripped of its compressed state below.
        LocalMedia small = media("small.jpg");
        small.setCompressed(false); // a small image comes back as it is, by its realPath
        small.setCompressPath(null);
        RecyclerView images = form.findViewById(R.id.rvExchangeImg);
        // A count of 2 proves the form accepted the item despite its missing compress path.
        pick(form, images, small);
        assertEquals(2, images.getAdapter().getItemCount()); // the image and the add tile
    }
}
