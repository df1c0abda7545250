/*
 * Custom view that shows a cleaning robot's map and route in one of two modes chosen by bind. In
 * MODE_NORMAL it fetches history through an API request and live frames through the transfer
 * channel, parses three-byte points, and draws a trail step by step, moving the origin with each
 * point. In MODE_ALTERNATE it loads the cloud config, which starts the CloudConfigCallback chain,
 * and opens the sweeper byte channel. Map frames are decoded off the UI thread into a bitmap and
 * path frames into laserPath, and both are drawn under the gesture matrix. A 100 ms handler task
 * redraws the view, and release stops the channels, the listeners and that task.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import util.executor.TaskExecutorProvider;
import app.util.AppContext;
import app.util.Logger;
import app.util.ScreenUtil;
import app.device.tuya.PatternConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.quatator.library.utils.Lz4Util;
import com.quatator.life.R;
import com.quatator.life.bean.HistoryRecordBean;
import com.quatator.life.bean.PointBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are written both on the UI thread and by executor tasks in onMapData and onPathData.
 * laserPath is volatile so that a path built off the UI thread is visible to onDraw.
 */
public class RobotMapView extends View {
    private String devId;
    /**
     * The mode given to bind. It decides what bind connects to and which branch onDraw and
     * loadBitmaps take.
     */
    private int mapType;
    private ITuyaDevice device;
    private Context context;
    private LoadingListener loadingListener;
    /**
     * Set only by connectSweeper and stays null in MODE_NORMAL, which is why release checks it
     * before use.
     */
    ITuyaSweeperKit sweeperKit;
    /**
     * Supplied by bind. refreshTask reposts itself on this handler, so startRefresh does nothing
     * until bind has set it.
     */
    Handler handler;
    private String logTag = "RobotMapView";
    //路径线条
    private Path trailPath;
    //路径线条画笔
    private Paint trailPaint;
    //地图画笔
    private Paint pathPaint;
    //路径点画笔
    private Paint pointPaint;
    //激光路径
    private volatile Path laserPath;
    /**
     * Screen position of the last laser path point. onPathData sets it off the UI thread, and
     * onDraw draws the end-point dot there.
     */
    private int pathEndX;
    private int pathEndY;
    //地图原点
    private int originX, originY;
    /**
     * Reusable ARGB buffer for buildMapBitmap, holding four pixels per input byte. It is replaced
     * only when a frame needs more room than it has.
     */
    private int[] pixels;
    //扫地机图标
    private Bitmap robotBitmap;
    //动画计数
    private int count = 0;
    //基于view的x长度的放大倍数x方向
    private int scaleX = AppContext.dpToPx(5);
    //基于view的y长度的放大倍数y方向
    private int scaleY = AppContext.dpToPx(5);
    //初始位置x，y
    private int initialX = 128;
    /**
     * initialX and initialY act as the previous point for the first trail step in
     * drawPathAnimated. A first point at (128,128) therefore causes no origin shift, while
     * (130,126) shifts the origin by 2*scaleX and -2*scaleY.
     */
    private int initialY = 128;
    /**
     * Collects pinch zoom, drag translation and the one-time 3x zoom. onDraw concatenates it
     * before drawing anything.
     */
    private Matrix matrix = new Matrix();
    //拖动中
    private boolean dragging;
    // ACTION_DOWN时XY坐标
    private int downX, downY;
    // ACTION_MOVE时XY坐标
    private int lastTouchX;
    /**
     * Position at the previous MOVE. Each pan step translates by the change since this point
     * rather than since downX/downY, so the map follows the finger without jumping.
     */
    private int lastTouchY;
    //多指触控
    private boolean multiTouch;
    // 缩放中
    private boolean scaling;
    //手势缩放
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so postScale compounds it around
            // the pinch focus. For example, 1.1 followed by 1.1 gives 1.21 overall.
            float scale = detector.getScaleFactor();
            Logger.logDebug("detector", "" + scale);
            matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            //刷新view
            RobotMapView.this.postInvalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // While this is set, onTouchEvent does not pan and refreshTask skips redraws, until
            // onScaleEnd clears it.
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
        }
    });

    public RobotMapView(Context context) {
        this(context, null);
    }

    public RobotMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * computeMapOrigin runs here so that the origin, the paints and trailPath exist before the
     * first onDraw.
     */
    public RobotMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //获取地图原点
        computeMapOrigin();
        Logger.logDebug("DeviceDetailActivity", "RobotMapView:init");
    }

    /**
     * These static accessors let the callback classes in this package read private fields of the
     * view they were given.
     */
    public static String getLogTag(RobotMapView view) {
        return view.logTag;
    }

    public static String getDeviceId(RobotMapView view) {
        return view.devId;
    }

    /**
     * Centers the origin horizontally on the screen and vertically within the screen height minus
     * 331dp, using the screen size rather than the view size. For example, a 1080x2340 screen at
     * 3x density (331dp = 993px) gives (540, 673).
     */
    public final void computeMapOrigin() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        originX = screenWidth / 2;
        originY = (screenHeight - AppContext.dpToPx(331)) / 2;
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.logDebug("DeviceDetailActivity", "RobotMapView:onDraw");
        //画路径和扫地机图标
        canvas.save();
        // Everything drawn after this uses the gesture-transformed space, so the map, laser path
        // and trail pan and zoom together.
        canvas.concat(matrix);
        //绘制路径
        canvas.drawPath(trailPath, trailPaint);
        // The map branch needs a decoded bitmap. Until the first map frame has been decoded, an
        // alternate-mode view draws the trail branch instead.
        if (mapType == PatternConstants.MODE_ALTERNATE && mapBitmap != null) {
            //按地图偏移量绘制地图
            Logger.logDebug("drawBitmap:---");
            // Offsets the bitmap so that the map origin from the frame header lands on
            // originX/originY. For example, a map origin of 250 with originX 540 puts the bitmap's
            // left edge at 290.
            canvas.drawBitmap(mapBitmap, originX - mapOriginX, originY - mapOriginY, pathPaint);
            if (laserPath != null) {
                canvas.save();
                canvas.drawPath(laserPath, pathPaint);
                canvas.restore();
                canvas.drawCircle(pathEndX - 2, pathEndY - 2, 2, pointPaint);
            }
            // Runs once, after the first draw that has a bitmap. The scale is added to the matrix
            // after this frame has already been drawn with it, so postInvalidate shows it on the
            // next pass.
            if (initialZoomPending) {
                //初次加载时以原点放大
                matrix.postScale(3, 3, originX, originY);
                postInvalidate();
                initialZoomPending = false;
            }
        } else {
            // Advances the trail from the point index kept in count, then draws the robot icon at
            // the origin those steps have moved.
            drawPathAnimated(canvas);
            if (pathPoints != null && pathPoints.size() > 0) {
                if (robotBitmap != null) {
                    // The 8dp offset is half of the 16dp normal-mode icon size from loadBitmaps,
                    // which centers the icon on the origin.
                    canvas.drawBitmap(robotBitmap, originX - AppContext.dpToPx(8), originY - AppContext.dpToPx(8), trailPaint);
                } else {
                    canvas.drawCircle(originX, originY, 2, pointPaint);
                }
            }
        }
        Logger.logDebug(logTag, "onDraw");
    }

    /**
     * Decodes the robot icon and scales it to a square whose side depends on mapType at the moment
     * of the call: 5dp in MODE_ALTERNATE, otherwise 16dp.
     */
    public void loadBitmaps() {
        int size = 0;
        //扫地机图标
        if (mapType == PatternConstants.MODE_ALTERNATE) {
            size = AppContext.dpToPx(5);
        } else {
            size = AppContext.dpToPx(16);
        }
        robotBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_robot), size, size);
        scaleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dock), size, size);
    }

    /**
     * 缩放位图到指定尺寸
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Width and height ratios are separate, so a non-square source is stretched to the square
        // size rather than letterboxed. For example, 64x48 to 48x48 uses 0.75 and 1.0.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.logDebug("DeviceDetailActivity", "RobotMapView:onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.logDebug("DeviceDetailActivity", "RobotMapView:onMeasure:" + originX + "---" + originY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The detector sees every event first, so scaling is already up to date when the MOVE
        // branch checks it.
        scaleDetector.onTouchEvent(event);
        // multiTouch turns true once a second finger appears and is cleared only on the next
        // ACTION_DOWN. A gesture that used two fingers therefore never pans, even after one finger
        // lifts.
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastTouchX = x;
                lastTouchY = y;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //缩放中或多指触控时不拖动
                if (!scaling) {
                    int dx = Math.abs(x - downX);
                    int dy = Math.abs(y - downY);
                    // Panning starts only after the finger has moved more than 10px on either axis
                    // from where it went down.
                    if ((dx > 10 || dy > 10) && !multiTouch) {
                        // Translates by the step since the last MOVE. For example, moving from
                        // 200,300 to 215,310 pans by 15,10.
                        matrix.postTranslate(x - lastTouchX, y - lastTouchY);
                        dragging = true;
                        postInvalidate();
                    }
                }
                // Updated on every MOVE, even while scaling, so panning after a zoom does not jump
                // by the distance moved during the zoom.
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging lets refreshTask resume its redraws.
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 连接设备
     */
    public void bind(String devId, ITuyaDevice device, int deviceType, Handler handler, int id, LoadingListener loadingListener) {
        loadBitmaps();
        this.loadingListener = loadingListener;
        this.handler = handler;
        this.device = device;
        this.devId = devId;
        this.mapType = deviceType;
        // Only these two modes open a connection. Any other type skips both, but still starts the
        // refresh loop.
        if (deviceType == PatternConstants.MODE_NORMAL) {
            connectTransfer(id);
        } else if (deviceType == PatternConstants.MODE_ALTERNATE) {
            connectSweeper();
        }
        startRefresh();
    }

    /**
     * 断开连接
     */
    public void release() {
        // Transfer teardown runs in every mode, including when connectTransfer was never called.
        TuyaHomeSdk.getTransferInstance().stopConnect();
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(transferDataCallback);
        TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(transferCallback);
        // Removing refreshTask stops its self-reposting loop. Setting it to null makes a second
        // release skip this step.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (sweeperKit != null) {
            sweeperKit.stopConnectSweeperDataChannel();
            sweeperKit.stopConnectSweeperByteDataChannel();
        }
    }

    /**
     * History is requested before the live channel opens. The data listener is registered before
     * startConnect so that it is in place when the channel opens.
     */
    public final void connectTransfer(int id) {
        requestHistory(id);
        //创建传输通道
        TuyaHomeSdk.getTransferInstance().registerTransferDataListener(transferDataCallback);
        //开启传输通道
        TuyaHomeSdk.getTransferInstance().startConnect();
        TuyaHomeSdk.getTransferInstance().registerTransferCallback(transferCallback);
    }

    public void connectSweeper() {
        //设备连接
        sweeperKit = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance();
        // fetchCloudConfig reads devId, which bind sets before calling this. The config triggers a
        // one-time download of the current map and route, while listenSweeperData receives later
        // frames pushed over the long connection.
        fetchCloudConfig(sweeperKit);
        listenSweeperData(sweeperKit);
    }

    /**
     * 监听地图数据
     */
    public final void listenSweeperData(ITuyaSweeperKit sweeperKit) {
        //开启长连接
        sweeperKit.startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Logger.logDebug(logTag, "onFailure:" + code + "--" + errorMsg);
            }

            @Override
            public void onSweeperByteData(SweeperByteData byteData) {
                //type 0 为地图，其余为路径
                byte[] bytes = byteData.getData();
                // Only frames whose devId matches the bound device are drawn. Frames for any other
                // device are only logged.
                if (devId.equals(byteData.getDevId())) {
                    if (byteData.getType() == 0) {
                        onMapData(bytes);
                    } else {
                        onPathData(bytes);
                    }
                } else {
                    Logger.logDebug(logTag, "onSweeperByteData-other-id" + byteData.getDevId());
                }
                Logger.logDebug(logTag, "onSweeperByteData:" + bytes.length);
            }
        });
    }

    /**
     * 获取地图信息、路径,和初始化地图数据
     */
    public final void fetchCloudConfig(ITuyaSweeperKit kit) {
        //读取云配置
        kit.updateCloudConfig(devId, new CloudConfigCallback(this, kit));
    }

    //========================地图数据==================================
    //地图数据
    private byte[] laserMapData;
    /**
     * Replaced by each decoded map frame on an executor thread. onDraw draws whichever bitmap is
     * current.
     */
    private Bitmap mapBitmap;
    /**
     * Map origin from the frame header, divided by 10. onPathData treats 0 in either field as no
     * map yet and builds no path.
     */
    private int mapOriginX = 0, mapOriginY = 0;
    /**
     * Stays true until the first map finishes decoding. onLoading(true) fires for every frame that
     * arrives while it is true, but onLoading(false) fires only once.
     */
    private boolean firstMapPending = true;
    /**
     * Receives one point for every map frame that decodes successfully.
     */
    private List<PointBean> historyPoints = new ArrayList<>();
    /**
     * onDraw clears this after applying the one-time 3x zoom.
     */
    private boolean initialZoomPending = true;

    /**
     * 解析地图数据
     */
    public void onMapData(byte[] bytes) {
        // A frame needs at least the 24-byte header. Shorter or null input is dropped before any
        // state changes.
        if (bytes == null || bytes.length < 24) {
            Logger.logDebug(logTag, "map-bytes-err");
            return;
        }
        if (loadingListener != null && firstMapPending) {
            loadingListener.onLoading(true);
        }
        // The raw frame is kept for getLaserMapData even if decoding fails later.
        laserMapData = bytes;
        int version = bytes[0];
        // Header fields are big-endian 16-bit values: the high byte is shifted and masked with
        // 0xFF00, the low byte masked with 0xFF. For example, the bytes 0x01 and 0x2C give 300.
        int map_id = 0xFF00 & (bytes[1] << 8) | 0xFF & bytes[2];
        int type = bytes[3];
        int mapWidth = 0xFF00 & (bytes[4] << 8) | 0xFF & bytes[5];
        int mapHeight = 0xFF00 & (bytes[6] << 8) | 0xFF & bytes[7];
        // The origin arrives in tenths. For example, 0x09C4 (2500) becomes 250.
        mapOriginX = (0xFF00 & (bytes[8] << 8) | 0xFF & bytes[9]) / 10;
        mapOriginY = (0xFF00 & (bytes[10] << 8) | 0xFF & bytes[11]) / 10;
        int map_resolution = 0xFF00 & (bytes[12] << 8) | 0xFF & bytes[13];
        int map_robotOriginX = (0xFF00 & (bytes[14] << 8) | 0xFF & bytes[15]) / 10;
        int map_robotOriginY = (0xFF00 & (bytes[16] << 8) | 0xFF & bytes[17]) / 10;
        // map_len is a 32-bit big-endian value and is only logged.
        int map_len = 0xFF00_0000 & (bytes[18] << 24) | 0x00FF_0000 & (bytes[19] << 16)
                | 0xFF00 & (bytes[20] << 8) | 0xFF & bytes[21];
        // Unlike the other fields, this one takes byte 23 as the high byte and byte 22 as the low
        // byte. It is only logged.
        int map_len_lz4 = 0xFF00 & (bytes[23] << 8) | 0xFF & bytes[22];
        Logger.logDebug(logTag, "len:" + map_len + "--lz4len:" + map_len_lz4 + "--mMapOx:" + mapOriginX + "--mMapOy:" + mapOriginY);
        // Decompression and bitmap building run on an executor thread. The lambda captures bytes,
        // mapWidth and mapHeight, but reads the mapOriginX/mapOriginY fields when it runs.
        TaskExecutorProvider.getInstance().execute(() -> {
            try {
                byte[] data;
                // The compressed payload is everything after the 24-byte header.
                data = new byte[bytes.length - 24];
                for (int i = 0; i < data.length; i++) {
                    data[i] = bytes[i + 24];
                }
                byte[] decompress = Lz4Util.safeDecompressorByte(data, 100000);
                // buildMapBitmap rejects a payload too short for width*height pixels, and the
                // previous bitmap then stays in place.
                buildMapBitmap(mapOriginX, mapOriginY, mapWidth, mapHeight, decompress);
                Logger.logDebug(logTag, "length:" + decompress.length);
                // Locking on the class makes the check and the clear of firstMapPending happen
                // together across executor tasks. The listener is called here on the executor
                // thread, not the UI thread.
                synchronized (RobotMapView.class) {
                    if (loadingListener != null && firstMapPending) {
                        firstMapPending = false;
                        loadingListener.onLoading(false);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a decompression error, is printed, and the previous
                // bitmap stays.
                e.printStackTrace();
            }
        });
        Logger.logDebug(logTag, "version:" + version + "-map_id:" + map_id + "-type:" + type +
                "-map_width:" + mapWidth + "-map_height:" + mapHeight);
    }

    /**
     * 生成地图
     */
    public final void buildMapBitmap(int map_robotOriginX, int map_robotOriginY, int width, int height, byte[] bytes) {
        // Each byte packs four pixels, so width*height must fit within four times the byte count.
        // The long arithmetic keeps the product from overflowing int. For example, 200x150 needs
        // at least 7500 bytes.
        if (bytes == null || width <= 0 || height <= 0 || (long) width * height > (long) bytes.length * 4) {
            Logger.logDebug(logTag, "map-size-err:" + width + "x" + height);
            return;
        }
        // The buffer is shared across frames, and a larger one left from an earlier frame is
        // reused. createBitmap reads only the first width*height entries.
        if (pixels == null || pixels.length < bytes.length * 4) {
            //每个字节对应4个像素
            pixels = new int[bytes.length * 4];
        }
        //每2位映射一个像素的颜色值
        for (int i = 0; i < bytes.length; i++) {
            // The first pixel comes from the top two bits. For example, 0b01_00_10_11 gives 1, 0,
            // 2 and 3.
            int v1 = (bytes[i] & 0xc0) >> 6;
            int v2 = (bytes[i] & 0x30) >> 4;
            int v3 = (bytes[i] & 0xc) >> 2;
            int v4 = bytes[i] & 0x3;
            int j = i * 4;
            //地图pixels
            setPixelColor(v1, j);
            setPixelColor(v2, j + 1);
            setPixelColor(v3, j + 2);
            setPixelColor(v4, j + 3);
        }
        //创建bitmap
        mapBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        //记录原始坐标点
        PointBean point = new PointBean();
        point.setX(map_robotOriginX);
        point.setY(map_robotOriginY);
        historyPoints.add(point);
    }

    /**
     * 0 maps to the trail color, 1 to white, and both 2 and 3 to transparent. The color is looked
     * up from resources for every pixel.
     */
    public final void setPixelColor(int v, int j) {
        if (v == 0) {
            pixels[j] = AppContext.getColorRes(R.color.colorTrail);
        } else if (v == 1) {
            pixels[j] = AppContext.getColorRes(R.color.white);
        } else {
            //透明色
            pixels[j] = AppContext.getColorRes(R.color.colorTransparent);
        }
    }

    //==============路径数据======================
    //路径集合
    private List<PointBean> pathPoints = new ArrayList<>();

    /**
     * An empty list is ignored and the current points stay. A non-empty list is stored by
     * reference.
     */
    public void setPathPoints(List<PointBean> pathPoints) {
        if (pathPoints.size() > 0) {
            this.pathPoints = pathPoints;
        }
    }

    /**
     * 解析路径数据 gyroscope
     */
    public void parsePoints(int index, byte[] bytes) {
        // Reads unsigned bytes from index onward in groups of x, y and z, appending one point per
        // group. If one or two bytes are left over at the end, they still add a point whose
        // missing fields keep their initial values.
        int count = 0;
        PointBean point = null;
        for (int i = index; i < bytes.length; i++) {
            if (count == 0) {
                point = new PointBean();
                pathPoints.add(point);
            }
            count++;
            int value = bytes[i];
            Logger.logDebug(logTag, "origin_point:" + value + "--deviceId:" + devId);
            // Converts the signed byte to 0..255. For example, -56 becomes 200.
            if (value < 0) {
                value = 256 + value;
            }
            if (count == 1) {
                point.setX(value);
            } else if (count == 2) {
                point.setY(value);
            } else if (count == 3) {
                int origin_x = point.getX();
                int origin_y = point.getY();
                Logger.logDebug(logTag, "origin_x:" + origin_x + "--origin_y:" + origin_y);
                point.setZ(value);
                // Resetting count makes the next byte start a new point.
                count = 0;
                //每次解析到的路径都保存起来
                Logger.logDebug("dealData", pathPoints.size() + "--x:" + point.getX() + "--y:" + point.getY());
            }
        }
    }

    /**
     * 画路径
     */
    public final void drawPathAnimated(Canvas canvas) {
        // Resumes from the field count, so each call adds only points not yet drawn, while
        // trailPath keeps the earlier segments.
        long start = System.currentTimeMillis();
        long end = 0;
        while (count < pathPoints.size()) {
            //超过300ms留到下次重绘
            if (end - start >= 300) {
                break;
            }
            canvas.save();
            int x = pathPoints.get(count).getX();
            int y = pathPoints.get(count).getY();
            int k = 0;
            int j = 0;
            if (count == 0) {
                //第一个点
                k = initialX;
                j = initialY;
            } else {
                k = pathPoints.get(count - 1).getX();
                j = pathPoints.get(count - 1).getY();
            }
            // Moves the origin by the grid step times scaleX/scaleY (5dp). For example, going from
            // (128,128) to (130,127) at 3x density shifts it by (+30,-15) px.
            originX += (x - k) * scaleX;
            originY += (y - j) * scaleY;
            //扫地机路径
            if (count == 0) {
                // The first point only starts the path, and each later point adds a segment.
                // originX/originY keep the moved position, which is where onDraw places the robot
                // icon.
                trailPath.moveTo(originX, originY);
            } else {
                trailPath.lineTo(originX, originY);
            }
            //绘制
            canvas.drawPath(trailPath, trailPaint);
            //记录结束时间
            end = System.currentTimeMillis();
            Logger.logDebug(logTag, "mX:" + originX + "--mY:" + originY);
            Logger.logDebug(logTag, "origin_x:" + pathPoints.get(count).getX() + "--oringin_y:" + pathPoints.get(count).getY()
                    + "--count:" + count + "--x:" + x + "--y:" + y);
            //恢复画布
            canvas.restore();
            count++;
        }
        Logger.logDebug(logTag, "size:" + pathPoints.size());
    }

    /**
     * Returns the list the view itself uses, so changes made by the caller affect drawing.
     */
    public List<PointBean> getPathGyroscopeData() {
        return pathPoints;
    }

    /**
     * Called from computeMapOrigin, so recomputing the origin also replaces trailPath and drops
     * any trail drawn so far.
     */
    public final void initPaints() {
        //路径线条画笔
        trailPaint = new Paint();
        trailPaint.setColor(AppContext.getColorRes(R.color.colorTrail));
        trailPaint.setAntiAlias(true);
        trailPaint.setStrokeWidth(25);
        trailPaint.setStyle(Paint.Style.STROKE);
        //转角变得圆滑
        PathEffect mPathEffect = new CornerPathEffect(10);
        trailPaint.setPathEffect(mPathEffect);
        //路径线条
        trailPath = new Path();

        //地图画笔
        pathPaint = new Paint();
        pathPaint.setColor(AppContext.getColorRes(R.color.red));
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2);
        pathPaint.setStyle(Paint.Style.STROKE);
        //转角变得圆滑
        PathEffect pathEffect = new CornerPathEffect(1);
        pathPaint.setPathEffect(pathEffect);

        //路径点画笔
        pointPaint = new Paint();
        pointPaint.setColor(AppContext.getColorRes(R.color.colorPoint));
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(4);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void onPathData(byte[] bytes) {
        // A path frame needs the 13-byte header. Four-byte points follow it.
        if (bytes == null || bytes.length < 13) {
            Logger.logDebug(logTag, "path-bytes-err");
            return;
        }
        // Stored before the point count is checked. getLaserLastPath and sendLaserPose read it
        // later.
        pathLaserData = bytes;
        int head = 0xff & bytes[0];
        int version_id = 0xff & bytes[2];
        int map_id = 0xff & bytes[1];
        int data_desc = 0xff & bytes[3];
        int path_position_mode = 0xff & bytes[4];
        // path_len is a 32-bit big-endian point count.
        int path_len = 0xff00_0000 & (bytes[5] << 24) | 0x00ff_0000 & (bytes[6] << 16)
                | 0xff00 & (bytes[7] << 8) | 0xff & bytes[8];
        int robotPosX = (0xff00 & (bytes[9] << 8) | 0xff & bytes[10]) / 10;
        int robotPosY = (0xff00 & (bytes[11] << 8) | 0xff & bytes[12]) / 10;
        Logger.logDebug(logTag, "path-bytes:" + bytes.length + "--count:" + path_len);
        // A length mismatch is only logged. Parsing continues with the clamped count below.
        if ((long) bytes.length != (13L + 4L * path_len)) {
            Logger.logDebug(logTag, "path-bytes-err");
        }
        // Clamps the count to the points actually present, and to zero for a negative count. For
        // example, 33 bytes with path_len 8 gives (33-13)/4 = 5 points.
        final int pointCount = Math.max(0, Math.min(path_len, (bytes.length - 13) / 4));
        TaskExecutorProvider.getInstance().execute(() -> {
            try {
                // No path is built until a map frame has set a nonzero origin.
                if (mapOriginX == 0 || mapOriginY == 0) {
                    return;
                }
                Path path = new Path();
                for (int i = 0; i < pointCount; i++) {
                    //y
                    int byteH3 = 0xff00 & (bytes[i * 4 + 2 + 13] << 8) | 0xff & bytes[i * 4 + 2 + 1 + 13];
                    //x
                    int byteH4 = 0xff00 & (bytes[i * 4 + 13] << 8) | 0xff & bytes[i * 4 + 1 + 13];
                    // Coordinates are signed 16-bit values. For example, 0xFFF6 (65526) becomes
                    // -10.
                    if (byteH4 > 32767) {
                        byteH4 = byteH4 - 65536;
                    }
                    if (byteH3 > 32767) {
                        byteH3 = byteH3 - 65536;
                    }
                    // Values are in tenths and are divided by 10 around the view origin. y is
                    // subtracted so that positive y points up on screen. For example, x=-10, y=25
                    // with origin (540,673) gives (539,671).
                    int x = originX + byteH4 / 10;
                    int y = originY - byteH3 / 10;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    //只保留最后一个坐标点
                    if (i == (pointCount - 1)) {
                        // laserOffset holds the last point relative to the view origin, with y
                        // pointing up. getLaserLastPath and sendLaserPose add it to the map
                        // origin.
                        pathEndX = x;
                        pathEndY = y;
                        laserOffsetX = x - originX;
                        laserOffsetY = originY - y;
                    }
                    Logger.logDebug(logTag, "path-x:" + x + "--y:" + y + "--mMapOx:" + mapOriginX + "--mMapOy:" + mapOriginY + "--index:" + i);
                }
                // The whole path is swapped in at once through the volatile field, so onDraw sees
                // either the complete old path or the complete new one.
                laserPath = path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private byte[] pathLaserData;
    private int laserOffsetX, laserOffsetY;

    public byte[] getPathLaserData() {
        return pathLaserData;
    }

    /**
     * Returns {0,0} until a path frame has arrived. Otherwise it returns the map origin plus the
     * last-point offset; for example, map origin (250,180) plus offset (-1,2) gives (249,182).
     */
    public int[] getLaserLastPath() {
        int[] ints = new int[2];
        if (pathLaserData != null) {
            ints[0] = mapOriginX + laserOffsetX;
            ints[1] = mapOriginY + laserOffsetY;
        }
        return ints;
    }

    public byte[] getLaserMapData() {
        return laserMapData;
    }

    private float getMatrixScaleX() {
        return 2.0F;
    }

    /**
     * Sends the last laser position, in map coordinates, as a hex command on dp 15. Nothing is
     * sent before a path frame has arrived.
     */
    public void sendLaserPose() {
        if (pathLaserData != null) {
            Logger.logDebug(logTag, "dealLaserPoseData:--x:" + laserOffsetX + "--y:" + laserOffsetY
                    + "--mMapOx:" + mapOriginX + "--mMapOy" + mapOriginY);
            //y 高八位低八位
            int y = mapOriginY + laserOffsetY;
            // Each coordinate is sent as two bytes, high byte first. For example, 300 becomes 01
            // 2C.
            byte y1 = (byte) ((y >> 8) & 0xff);
            byte y2 = (byte) (y & 0xff);
            //x 高八位低八位
            int x = mapOriginX + laserOffsetX;
            byte x1 = (byte) ((x >> 8) & 0xff);
            byte x2 = (byte) (x & 0xff);
            //校验和
            int check = Integer.parseInt("16", 16);
            // The checksum is the low byte of 0x16 plus the full x and y values, not their
            // separate bytes. For example, x=300 and y=200 give (22+500)&0xFF = 0x0A.
            byte js = (byte) ((check + x + y) & 0xff);
            // The fixed prefix is followed by x, y and the checksum, each byte written as two hex
            // digits.
            String command = "AA000516"
                    + bytesToHex(new byte[]{x1, x2})
                    + bytesToHex(new byte[]{y1, y2})
                    + bytesToHex(new byte[]{js});
            Logger.logDebug(logTag, "dealLaserPoseData:" + command);
            publishCommand(command);
        }
    }

    /**
     * 下发dp 15
     */
    public final void publishCommand(String data) {
        // The data point id is the JSON key. The publish result is only logged.
        JSONObject robotCmdObj = new JSONObject();
        robotCmdObj.put("15", data);
        device.publishDps(robotCmdObj.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                Logger.logDebug(logTag, "onError" + s + "--" + s1);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug(logTag, "onSuccess");
            }
        });
    }

    /**
     * Writes each byte as two lowercase hex digits. For example, {0x0A, (byte)0xFF} gives "0aff".
     */
    public String bytesToHex(byte[] bys) {
        String hexStr = "";
        for (int n = 0; n < bys.length; n++) {
            String hex = Integer.toHexString(bys[n] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexStr += hex;
        }
        return hexStr.trim();
    }

    /**
     * Requests up to 500 recent records for devId. With p > 0 the record is always drawn;
     * otherwise it is drawn only if it ended at most 300 seconds ago.
     */
    public void requestHistory(int p) {
        HashMap<String, Object> params = new HashMap<>();
        // devId is read when the request is built, and bind assigns it before connectTransfer
        // calls this.
        params.put("devId", devId);
        params.put("size", 500);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.latest", "2.0", params, HistoryRecordBean.class,
                new ITuyaDataCallback<HistoryRecordBean>() {
                    @Override
                    public void onSuccess(HistoryRecordBean historyRecordBean) {
                        if (historyRecordBean != null) {
                            // End time is compared with seconds since the epoch. For example, an
                            // end of 1000 and a current time of 1250 is within the window, so the
                            // record is still drawn.
                            long last = historyRecordBean.getEndTime() + 300;
                            long current = System.currentTimeMillis() / 1000;
                            if (p > 0 || current <= last) {
                                List<String> dataList = historyRecordBean.getDataList();
                                if (dataList != null && dataList.size() > 0) {
                                    decodeHexData(dataList);
                                }
                            }
                            Logger.logDebug(logTag, "getGyroscopeLastPath:onSuccess--" + JSON.toJSONString(historyRecordBean));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Logger.logDebug(logTag, "getGyroscopeLastPath:errorCode--" + errorCode + "---" + errorMessage + "--devid:" + devId);
                    }
                });
    }

    /**
     * Uppercase digit table for hexToBytes, which uppercases its input first so that lowercase
     * digits are found too.
     */
    String hexChars = "0123456789ABCDEF";

    /**
     * 二进制转换
     */
    public final void decodeHexData(final List<String> bufHex) {
        // All records are joined into one hex string before parsing, so a point can span two
        // records.
        String hexString = "";
        for (int i = 0; i < bufHex.size(); i++) {
            hexString += bufHex.get(i);
        }
        Logger.logDebug("dealData", "hexString:" + hexString);
        parsePoints(0, hexToBytes(hexString));
    }

    /**
     * Each pair of characters becomes one byte, high nibble first. A trailing odd character is
     * dropped; for example, "1aF" gives the single byte 0x1A.
     */
    public byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        int length = hexStr.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            byte hight = (byte) (hexChars.indexOf(hexStr.charAt(2 * i)) << 4);
            byte low = (byte) hexChars.indexOf(hexStr.charAt(2 * i + 1));
            result[i] = (byte) (hight | low);
        }
        return result;
    }

    /**
     * Reposts itself every 100 ms until release removes it. Redrawing is skipped while panning or
     * zooming, and dragging clears on ACTION_UP or ACTION_CANCEL.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if(!dragging && !scaling){
                postInvalidate();
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * The first run happens right away, and the task then keeps reposting itself. Each call starts
     * another independent loop.
     */
    public void startRefresh() {
        if (handler != null) {
            handler.post(refreshTask);
        }
    }

    /**
     * Live frames are appended to pathPoints, so drawPathAnimated extends the trail from where the
     * history ended.
     */
    private ITuyaDataCallback<TransferDataBean> transferDataCallback = new ITuyaDataCallback<TransferDataBean>() {
        @Override
        public void onSuccess(TransferDataBean transferDataBean) {
            byte[] data = transferDataBean.getData();
            Logger.logDebug(logTag, "onSuccess:" + data.length);
            //跳过13字节头部后解析路径点
            if (data.length > 13) {
                parsePoints(13, data);
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            Logger.logDebug(logTag, "onError:" + errorCode + "--" + errorMessage);
        }
    };
    /**
     * Connection state is only logged.
     */
    private ITuyaTransferCallback transferCallback = new ITuyaTransferCallback() {
        @Override
        public void onConnectError(String gwId, String msg) {
            L.d(logTag, "mqtt connect error:" + msg);
        }

        @Override
        public void onConnectSuccess() {
            L.d(logTag, "mqtt connect success");
        }
    };

    /**
     * Receives true when map loading begins, and false once, from the executor thread, when the
     * first map has finished decoding.
     */
    public interface LoadingListener {
        void onLoading(boolean b);
    }
}
