package jp.co.dorlero.android.appextradesdk.jar.database;

/**
 * This class is a management class to Status table.
 */

public class AETStatusTable {

	/**
	 * Plain holder for the single status row; the times are stored as int values.
	 */
	public AETStatusTable(final int status, final int updateTime, final int jsonTime) {
		mSdkStatus = status;
		mUpdateTime = updateTime;
		mJsonTime = jsonTime;
		return;
	}

	/**
	 * SDKステータス
	 */
	public int mSdkStatus;
	
	/**
	 * 更新時刻
	 */
	public int mUpdateTime;
	
	/**
	 * Jsonリフレッシュ有効時間
	 */
	public int mJsonTime;
}
