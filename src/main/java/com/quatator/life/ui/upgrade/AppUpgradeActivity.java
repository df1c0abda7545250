/*
 * Shows an upgrade page that downloads a new APK and hands it to the system installer. The version
 * data arrives as a serializable extra from launch. requestStoragePermission reads that data,
 * locks the page when the update is forced, and asks for write permission, deleting any earlier
 * download when it is granted. A tap on the submit button hides the button, shows the progress bar
 * and runs UpgradeDownloadTask, which writes into apkFile and feeds progress to the bar.
 * allowFinish gates both finish and back presses, so a forced update or a running download keeps
 * the page open until onPostExecute releases it.
 */
package com.quatator.life.ui.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.databinding.DataBindingUtil;

import app.util.AppContext;
import app.util.Logger;
import app.ui.binding.ProgressPageBinding;
import app.upgrade.UpgradeUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.VersionInfoBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

public class AppUpgradeActivity extends BaseActivity {

    public ProgressPageBinding binding;
    public VersionInfoBean.DataEntity versionInfo;
    /**
     * Set only in deleteOldApk. startDownload calls deleteOldApk before creating the task, so
     * doInBackground always gets a non-null target.
     */
    public File apkFile;
    /**
     * True by default. It becomes false for a forced update or while a download runs, and
     * onPostExecute sets it back to true just before finishing.
     */
    public boolean allowFinish = true;
    public UpgradeDownloadTask downloadTask;

    /**
     * The extra key "data" must match the key read back in requestStoragePermission.
     */
    public static void launch(Context context, VersionInfoBean.DataEntity versionInfo) {
        Intent intent = new Intent(context, AppUpgradeActivity.class);
        intent.putExtra("data", versionInfo);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // While allowFinish is false, every finish request, from this class or a caller, is
        // silently dropped.
        if (allowFinish) {
            super.finish();
        }
    }

    public final void deleteOldApk() {
        try {
            // The fixed name means each download reuses one file in the app's private files
            // directory. The result of delete is not checked.
            apkFile = new File(getFilesDir(), "upgrade.apk");
            if (apkFile.exists()) {
                apkFile.delete();
                Logger.logDebug(TAG, "file is deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_upgrade);
        binding = (ProgressPageBinding) DataBindingUtil.setContentView(this, R.layout.activity_app_upgrade);
        requestStoragePermission();
        setupListeners();
    }

    public final void requestStoragePermission() {
        versionInfo = (VersionInfoBean.DataEntity) getIntent().getSerializableExtra("data");
        if (versionInfo == null) {
            return;
        }
        // The value 2 marks a forced update. The page locks at once, before any download, and only
        // onPostExecute unlocks it.
        if (versionInfo.getIs_force_update() == 2) {
            binding.titleView.setBackEnabled(false);
            allowFinish = false;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    deleteOldApk();
                } else {
                    Toast.makeText(AppContext.getContext(), R.string.please_add_write_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void setupListeners() {
        binding.submitButton.setOnClickListener(v -> startDownload());
    }

    public final void startDownload() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.submitButton.setVisibility(View.GONE);
        // The page is locked for the whole download so the task's callbacks never run against a
        // closed page.
        binding.titleView.setBackEnabled(false);
        allowFinish = false;
        // The target file lies in getFilesDir and needs no storage permission, so it is set here
        // whatever the permission answer was.
        deleteOldApk();
        downloadTask = new UpgradeDownloadTask();
        downloadTask.execute(versionInfo.getUpgrade_url());
    }

    @Override
    public void onBackPressed() {
        if (allowFinish) {
            super.onBackPressed();
        }
    }

    public class UpgradeDownloadTask extends AsyncTask<String, Integer, Boolean> {

        public boolean cancelled;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(String... params) {
            // All spaces are stripped from the URL. A null URL becomes an empty string, which is
            // still passed to downloadApk.
            String url = params[0] != null ? params[0].replaceAll(" ", "") : "";
            return UpgradeUtils.downloadApk(mContext,
                    url, apkFile,
                    (progress, received, total) -> {
                        publishProgress(progress, received, total);
                        return cancelled;
                    });
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Only values[0] (progress) drives the bar; received and total are ignored here.
            binding.progressBar.setProgress(values[0]);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // When the download fails, no installer is opened and the page simply closes below.
            if (result) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 24 the installer gets a content URI with a read grant. Below that it
                // gets a file URI, so the file is made world-readable: mode 644 is owner
                // read/write, everyone else read.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Make the downloaded file readable for the package installer
                    try {
                        String[] command = {"chmod", "644", apkFile.getPath()};
                        // The chmod process is started but not waited on.
                        new ProcessBuilder(command).start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider" and must match the
                    // provider declared for this app.
                    uri = FileProvider.getUriForFile(AppContext.getContext(), AppContext.getPackageName2() + ".fileprovider", apkFile);
                } else uri = Uri.fromFile(apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
            // This runs after success and failure alike. It clears the lock so the overridden
            // finish actually closes the page, even for a forced update.
            allowFinish = true;
            finish();
        }
    }
}
