/*
 * Downloads a file from a URL on a background thread into a directory on external storage named
 * after the app process. It reports percentage progress to JavaScript through ExportJavaFunction
 * and can open the system package installer on the saved file. init must run before any download
 * so that mSavePath and mActivity are set. The static entry points store the file name and install
 * flag in static fields that the worker thread and installAPK read later. targetFile resolves the
 * final path for both the writer and the installer, so they always agree.
 */
package download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import commen.Utils;

import demo.JSBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import eldetia.game.browser.ExportJavaFunction;

public class DownloadApk {
    /* 下载包安装路径 */
    private static String mSavePath;

    /**
     * Shared static state, so download(url) writes to whatever name an earlier call last set.
     */
    private static String mFileName = "defaultName";

    // 进度值
    private static Number mProgress = 0;
    // 取消更新
    private static boolean mIsCancel = false;
    /**
     * Read by downloadOver only when a transfer finishes, so a later downloadApk call can change
     * it for a download already running.
     */
    private static boolean autoInstall = true;
    // 单例对象
    private static DownloadApk _ins;

    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private Activity mActivity;

    /**
     * Creates the single instance on first use; every static download entry point goes through it.
     */
    public static DownloadApk ins() {
        if (_ins == null) {
            _ins = new DownloadApk();
        }
        return _ins;
    }

    /**
     * Sets the save directory to the external storage root plus the process name, e.g. process
     * "a.b" gives "<root>/a.b".
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        String path = Environment.getExternalStorageDirectory() + "/";
        String processName = Utils.getAppProcessName(mActivity);
        mSavePath = path + processName;
    }

    public static void download(String url) {
        DownloadApk.ins().downloadFile(url);
    }
    public static void download(String url, String filename) {
        mFileName = filename;
        DownloadApk.ins().downloadFile(url);
    }
    public static void downloadApk(String url, String filename, boolean autoInstall) {
        // A null or empty name keeps the previous file name instead of replacing it.
        if (filename!=null && !filename.equals("")) mFileName = filename;
        DownloadApk.autoInstall = autoInstall;
        DownloadApk.ins().downloadFile(url);
    }

    /**
     * Canonical paths resolve ".." and links, so the result must lie strictly inside the save
     * directory: "x.apk" passes, while "../x.apk" resolves outside and throws.
     */
    private static File targetFile() throws IOException {
        File base = new File(mSavePath == null ? "" : mSavePath).getCanonicalFile();
        File file = new File(mSavePath, mFileName).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + mFileName);
        }
        return file;
    }

    private void updateProgress() {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "downloadGame", mProgress);
    }

    private void downloadOver() {
        Log.e("ExpressView", "下载完成");
        if (autoInstall) {
            installAPK();
        }
    }

    private void downloadFile(final String url) {
        new Thread(new Runnable() {// 开启一个线程下载
            @Override
            public void run() {
                try {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        File fileDir = new File(mSavePath);
                        // 判断文件目录是否存在
                        if (!fileDir.exists()) {
                            // mkdir creates only the last directory level, not missing parents.
                            fileDir.mkdir();
                        }
                        // 由mSavePath创建File 对象，在其下创建apk
                        File apkFile = targetFile();
                        // 得到apk文件
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        int count = conn.getContentLength();
                        int number = 0;

                        FileOutputStream fos = new FileOutputStream(apkFile);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        while (!mIsCancel) {
                            // 边读流边写入文件
                            len = is.read(buf);
                            // read returns -1 at end of stream; clamping keeps the byte count from
                            // dropping before the final progress report.
                            number += Math.max(len, 0);
                            // 得到当前的进度值
                            mProgress = (int) (((float) number / count) * 100);
                            updateProgress();
                            if (len < 0) {
                                // 下载完毕通知安装
                                downloadOver();
                                break;
                            }
                            //缓冲相应字节到字节数组中，并且把数据写入到文件中
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void installAPK() {
        Log.e("ExpressView", "安装应用");
        File apk;
        try {
            apk = targetFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Returns without notifying JavaScript when the file is missing.
        if (!apk.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Flag授予一个临时权限到另一个应用程序的特定URI。
            Uri apkUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getPackageName()+".fileprovider" , apk);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }

        mActivity.startActivity(install);
        // JavaScript is told after the installer activity is requested, not after installation
        // completes.
        ExportJavaFunction.CallBackToJS(JSBridge.class, "downloadOver", null);
    }
}
