/*
 * Checks that the device list shows the robots of the signed-in home, building the screen once
 * before pairing and once after.
 */
package com.quatator.life.ui.device.list;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.quatator.life.StandInApp;
import com.quatator.life.ui.device.SignedIn;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device list screen: the Tuya devices of the current home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DeviceListTest {


    @Test
    public void listsTheRobotsOfTheCurrentHome() {
        SignedIn.signInWithHome();
        // The adapter is created asynchronously, so it is awaited before its count is read.
        DeviceListActivity empty = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        await(() -> empty.adapter != null);
        assertEquals(0, empty.adapter.getItemCount());

        DeviceBean robot = SignedIn.pairTuyaOnly();
        // A new screen is built because the first one already loaded its empty list.
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        await(() -> screen.adapter != null && screen.adapter.getItemCount() == 1);
        assertEquals(robot.getDevId(), screen.adapter.getData().get(0).getDevId());
        // The first row must be laid out for findViewHolderForAdapterPosition to return a holder;
        // otherwise it returns null and this line throws.
        TextView row = (TextView) screen.listBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.quatator.life.R.id.tv_device_name);
        assertEquals(robot.getName(), row.getText().toString());
    }
}
