package com.quatator.life.ui.device.detail;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.device.tuya.PatternConstants;

import com.quatator.life.HomeFixtures;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.device.SignedIn;
import com.quatator.life.widget.RobotMapView;
import com.tuya.smart.home.sdk.TuyaCloud;

import net.jpountz.lz4.LZ4Factory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import util.executor.TaskExecutorProvider;

/** The map of the detail screen: a laser robot's map and route (cloud files, then live frames), a gyro robot's path, panned by a drag. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the map is drawn to see where it lies
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class DetailMapTest {
    private String devId;

    @Before
    public void setUp() {
        SignedIn.signInWithHome();
        devId = SignedIn.pairTuyaOnly().getDevId();
    }

    private DeviceDetailActivity detail(int robotType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("dev_id", "1").putExtra("third_dev_id", devId).putExtra("robot_type", robotType).putExtra("name", "Robot");
        return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
    }

    /** Fails unless the map view shows, and draws a gyro robot's path or a laser robot's map (both in the trail colour) inside its bounds, none outside. */
    private static void assertDrawnInside(RobotMapView view) {
        Screen.assertSeen(view);
        int w = view.getWidth(), h = view.getHeight();
        Bitmap drawn = Bitmap.createBitmap(3 * w, 3 * h, Bitmap.Config.ARGB_8888); // the view's bounds are the middle ninth
        Canvas canvas = new Canvas(drawn);
        canvas.translate(w, h);
        view.draw(canvas);
        int[] pixels = new int[9 * w * h];
        drawn.getPixels(pixels, 0, 3 * w, 0, 0, 3 * w, 3 * h);
        int trail = view.getContext().getColor(R.color.colorTrail), inside = 0, outside = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == trail) {
                int x = i % (3 * w), y = i / (3 * w);
                if (x >= w && x < 2 * w && y >= h && y < 2 * h) inside++; else outside++;
            }
        }
        assertTrue("nothing drawn inside the map view", inside > 0);
        assertEquals("drawn outside the map view", 0, outside);
    }

    /** An 8 x 4 laser map, 2 bits a pixel, LZ4 block after the 24-byte header; origin in tenths. */
    private static byte[] laserMap(int originX10, int originY10) {
        byte[] pixels = new byte[8];
        Arrays.fill(pixels, (byte) 0x1B);
        byte[] packed = LZ4Factory.fastestInstance().fastCompressor().compress(pixels);
        return ByteBuffer.allocate(24 + packed.length).put((byte) 1).putShort((short) 1).put((byte) 0)
                .putShort((short) 8).putShort((short) 4).putShort((short) originX10).putShort((short) originY10)
                .putShort((short) 50).putShort((short) 0).putShort((short) 0).putInt(pixels.length)
                .put((byte) packed.length).put((byte) (packed.length >> 8)).put(packed).array();
    }

    /** A route: 13-byte header with the point count, then x, y as signed 16-bit tenths. */
    private static byte[] route(int... xy) {
        ByteBuffer b = ByteBuffer.allocate(13 + xy.length * 2).put((byte) 0xAB).put((byte) 1).put((byte) 0).put((byte) 0).put((byte) 0)
                .putInt(xy.length / 2).putShort((short) 0).putShort((short) 0);
        for (int v : xy) b.putShort((short) v);
        return b.array();
    }

    @Test
    public void laserRobotShowsItsMapAndRouteThenLiveFrames() {
        byte[] map = laserMap(500, 400);
        byte[] path = route(100, 50, -30, 20);
        TuyaCloud.get().setLaserMap(devId, map, path);
        DeviceDetailActivity screen = detail(PatternConstants.MODE_ALTERNATE);
        RobotMapView view = screen.binding.mapView;
        // the route's last point in map cells: origin (50, 40) + (-3, +2)
        await(() -> Arrays.equals(new int[]{47, 42}, view.getLaserLastPath()));
        assertArrayEquals(map, view.getLaserMapData());
        assertArrayEquals(path, view.getPathLaserData());
        await(() -> screen.binding.linearLayout.getVisibility() == View.GONE); // "loading map" goes once the map is decoded
        assertDrawnInside(view);
        // the cloud files and the live frames both carry the first route: let every copy be parsed first
        ThreadPoolExecutor parsers = TaskExecutorProvider.getInstance().executor;
        await(() -> parsers.getActiveCount() == 0 && parsers.getQueue().isEmpty());

        byte[] moved = laserMap(600, 400);
        TuyaCloud.get().setLaserMap(devId, moved, route(0, 0)); // the robot sends a new map while the screen is open
        await(() -> Arrays.equals(new int[]{60, 40}, view.getLaserLastPath()));
        assertArrayEquals(moved, view.getLaserMapData());
    }

    @Test
    public void gyroRobotShowsItsPathAndNewPoints() {
        TuyaCloud.get().addGyroPoints(devId, new byte[]{(byte) 128, (byte) 128, 0, (byte) 130, 127, 0});
        DeviceDetailActivity screen = detail(PatternConstants.MODE_NORMAL);
        RobotMapView view = screen.binding.mapView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the map connects a second after opening
        await(() -> !view.getPathGyroscopeData().isEmpty());
        assertEquals(128, view.getPathGyroscopeData().get(0).getX());
        assertEquals(130, view.getPathGyroscopeData().get(1).getX());
        assertEquals(127, view.getPathGyroscopeData().get(1).getY());
        assertDrawnInside(view);
        int before = view.getPathGyroscopeData().size();
        TuyaCloud.get().addGyroPoints(devId, new byte[]{(byte) 131, 127, 0});
        await(() -> view.getPathGyroscopeData().size() == before + 1);
        assertEquals(131, view.getPathGyroscopeData().get(before).getX());

        // a straight sideways drag pans the map by the finger's travel
        float[] values = new float[9];
        Matrix matrix = HomeFixtures.field(view, "matrix");
        matrix.getValues(values);
        float startX = values[Matrix.MTRANS_X];
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_UP, 160}}) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 200, 0));
        }
        matrix.getValues(values);
        assertEquals(60, values[Matrix.MTRANS_X] - startX, 0.01);
    }
}
