package com.quatator.life.ui.home.room;

import com.quatator.library.base.BaseActivity;

/**
 * 房间列表页。
 */
public class RoomListActivity extends BaseActivity {

}
