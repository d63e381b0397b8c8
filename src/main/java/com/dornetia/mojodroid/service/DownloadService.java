/*
 * Shows download progress in a status bar notification. When told the download has finished, it
 * renames the temporary file and starts the APK installer. Work is driven by messages to the
 * public handler: what 1 carries total and downloaded bytes in arg1 and arg2, 2 marks success and
 * 3 marks failure. Files live under Android/data/<package>/download/ on external storage, and
 * fileName and activity must be set before the finish message arrives. Notification id 18 is
 * shared by every update, by each cancel and by onDestroy.
 */
package com.dornetia.mojodroid.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.CommonFunction;
import com.dornetia.mojodroid.util.LoadingDialog;

import java.io.File;

public class DownloadService extends Service {
	/**
	 * Used only as the owner of the install dialog shown for a forced update.
	 */
	Activity activity;
	Notification notification = null;
	NotificationManager notificationManager = null;
	private Binder binder = new DownloadBinder(this);
	String fileName = null;
	public Handler handler = new Handler() {

		// Highest whole percent already shown in the notification.
		int lastProgress = 0;
		String type = null;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // progress
				int total = msg.arg1;
				int progress = msg.arg2;
				int p = (int) Double.parseDouble(CommonFunction.formatPercent(msg.arg1, msg.arg2));
				// Redraws only when the percent rises. Going from 24 to 25 posts a notify, but a
				// second 25 does not, which holds notify calls to about one per percent.
				if (total != 0 && progress != 0 && p > lastProgress) {
					notification.contentView.setProgressBar(R.id.notify_downloadProgress, total, progress, false);
					notification.contentView.setTextViewText(R.id.notify_progressPercent, p + "%");
					notification.contentView.setTextViewText(R.id.notify_progressSize, CommonFunction.formatFileSize(progress) + "/" + CommonFunction.formatFileSize(total));
					notificationManager.notify(18, notification);
					lastProgress = p;
				}
				break;
			case 2: // download finished
				notificationManager.cancel(18);
				// The download is written with a .tmp suffix and renamed here. installApk uses the
				// name without the suffix, so it only sees the completed file.
				String apkFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + File.separator + "download/" + fileName;
				String tmpFilePath = apkFilePath + ".tmp";
				File f = new File(tmpFilePath);
				f.renameTo(new File(apkFilePath));
				LoadingDialog.dismiss();
				type = CommonFunction.updateInfo.get("type");
				// For an update type containing "must", installing waits until the user presses
				// the dialog's confirm button; any other type installs at once.
				if (type != null && type.contains("must")) {
					LoadingDialog.show(activity, getString(R.string.newVersion), "下载完成，请安装！");
					LoadingDialog.getFirstButton().setVisibility(View.VISIBLE);
					LoadingDialog.getProgressBar().setVisibility(View.GONE);
					LoadingDialog.getFirstButton().setText("确定");
					LoadingDialog.getFirstButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							installApk();
						}
					});
				} else {
					installApk();
				}
				break;
			case 3: // download failed
				notificationManager.cancel(18);
				LoadingDialog.dismiss();
				type = CommonFunction.updateInfo.get("type");
				CommonFunction.clearDirectory(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + File.separator + "download/", null);
				CommonFunction.showToast(DownloadService.this, getString(R.string.downloadFail));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called from onCreate. Handler messages and onDestroy use notification and
	 * notificationManager, so they depend on this having run first.
	 */
	private void createNotification() {
		String title = getString(R.string.app_name) + getString(R.string.downloadUpdate);

		notification = new Notification(
				R.drawable.notification_icon, title, 0);
		notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.widget_download);
		notification.contentView.setTextViewText(R.id.notify_downloadTitle, title);
		Intent intent = new Intent(this, Launcher.class);
		// Tapping the notification opens Launcher.
		notification.contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	final void installApk() {
		String apkFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + File.separator + "download/" + fileName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the activity is started from a service, which has no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createNotification();
	}

	@Override
	public void onDestroy() {
		// Removes any progress notification left behind if the service stops mid-download.
		notificationManager.cancel(18);
		stopSelf();
		super.onDestroy();
	}

}
