/*
 * Waits eight minutes after startTimer and then checks whether a package is installed, with one
 * task shared through static fields that getInstance must fill first. startTimer records
 * AD_TIMER_START and schedules the task; run checks and records AD_TIMER_DONE, while cancel stops
 * the pending run and checks at once on a new thread.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETStatusTable;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETInstallTimer extends TimerTask{

	private static final String TAG	= "AETInstallTimer";	// Tag For Log

	/**
	 * 480000 ms, eight minutes.
	 */
	private static final int CHECK_TIME = 1000 * 60 * 8;			// Check a time
	private static AETInstallTimer mAETInstallTimer = null;			// インスタンス
	private static Context mContext;								// コンテキスト
	private static String mDid;										// DID
	private static String mPackageName;								// パッケージ名

	public static AETInstallTimer getInstance(Context context, String packageName) {
		// Arguments are taken only when no instance exists; later calls ignore them.
		if (mAETInstallTimer == null) {
			mPackageName = packageName;
			mContext = context;
			mAETInstallTimer = new AETInstallTimer();
			// 端末ID取得
			AETPreferences prefs = new AETPreferences(mContext);
			mDid = prefs.getUuid(context, false);
		}
		return mAETInstallTimer;
	}

	private AETInstallTimer() {
	}

	/**
	 * タイマー起動
	 */
	public void startTimer() {

		Log.d(TAG, "startTimer :");

		AETStatusTable statusTable;
		// 　StatusコントロールDBにワンクリック広告がタイマー起動中を登録する。
		statusTable = new AETStatusTable(AETConstants.AD_TIMER_START, 0, 0);
		AETDbAccess.setStatusContorl(mContext, statusTable);

		// Daemon thread: it does not keep the process alive.
		Timer timer = new Timer(true);

		timer.schedule(mAETInstallTimer, CHECK_TIME);

	}

	/** 
	 * Timerをキャンセルする。
	 * @see java.util.TimerTask#cancel()
	 */
	@Override
	public boolean cancel() {
		Log.d(TAG, "cancel :");

		// ret is true only if this call stopped a pending run; the check below starts either way.
		boolean ret = super.cancel();
		new Thread(new Runnable() {
			@Override
			public void run() {
				AETInstallCheck.checkInstalled(mContext, mDid, mPackageName);
				
			}
		}).start();
		// A cancelled or finished TimerTask cannot be rescheduled, so clearing the field lets
		// getInstance build a new one.
		mAETInstallTimer = null;
		return ret;

	}

	/**
	 * 一定時間経過後
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		Log.d(TAG, "run :");

		// Packageのインストールを確認する。
		AETInstallCheck.checkInstalled(mContext, mDid, mPackageName);

		AETStatusTable statusTable;
		// Statusコントロールテーブルを変更
		statusTable = new AETStatusTable(AETConstants.AD_TIMER_DONE, 0, 0);
		AETDbAccess.setStatusContorl(mContext, statusTable);

		// AD_TIMER_DONE is written only after the check, so it follows AD_TIMER_START from startTimer.
		mAETInstallTimer = null;		// インスタンスをクリア
	}

}
