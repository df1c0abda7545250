/*
 * Lists the app's default home background images and returns the tapped one to the caller.
 * onCreate loads the path list from AppConfigStore, and initRecycler binds it to a HomeBgAdapter
 * in a vertical list. A tap records the position, and returnSelection sends that path back with
 * RESULT_OK under "action_select_system_picture". AddOrUpdateHomeActivity and HomeDetailActivity
 * both launch this screen with request code 6000 and read that key.
 */
package com.quatator.life.ui.home.add_or_update_home;

import androidx.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.util.ImageLoader;
import app.util.AppContext;
import app.ui.binding.ListBinding;
import app.device.AppConfigStore;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;

import java.util.List;

public class HomeBgActiivty extends BaseActivity {
    /**
     * -1 means nothing has been tapped yet. returnSelection refuses to finish with that value.
     */
    private int selectedIndex = -1;
    private List<String> imagePaths;
    private ListBinding binding;
    private HomeBgAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bg);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_bg);
        loadImages();
        initRecycler();
    }

    private void initRecycler() {
        // With a null list no layout manager or adapter is set, and the screen stays empty.
        if (imagePaths == null) return;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeBgAdapter(mContext, R.layout.item_bg_image, imagePaths);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes straight into imagePaths, because the adapter was
                // built from that same list.
                selectedIndex = position;
                returnSelection();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadImages() {
        imagePaths = AppConfigStore.getInstance().getDefaultHomeBgList();
    }

    private void returnSelection() {
        // Shows a prompt instead of returning when no valid position is held.
        if (selectedIndex < 0) {
            Toast.makeText(AppContext.getContext(), R.string.set_home_bg_selcet_drop, Toast.LENGTH_SHORT).show();
            return;
        }
        // Tapping position 2, for example, returns imagePaths.get(2), the third configured path,
        // and closes the screen.
        setResult(RESULT_OK, new Intent().putExtra("action_select_system_picture", imagePaths.get(selectedIndex)));
        finish();
    }

    /**
     * Needs an Activity, not a plain Context, because the caller's onActivityResult receives the
     * chosen path under the given request code.
     */
    public static void launch(Activity from, int reqeustCode) {
        Intent intent = new Intent(from, HomeBgActiivty.class);
        from.startActivityForResult(intent, reqeustCode);
    }

    private class HomeBgAdapter extends DelegateAdapter<String> {

        public HomeBgAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {
            // Binds each path into the bg_image view of item_bg_image through
            // ImageLoader.loadWithSize, passing ic_default_pic as its drawable argument.
            ImageLoader.loadWithSize(item, (ImageView) holder.getView(R.id.bg_image), R.drawable.ic_default_pic);
        }
    }
}
