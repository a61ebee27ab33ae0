package jp.co.dorlero.android.appextradesdk.jar.database;

/**
 * This class is a management class to Check install table.
 */

public class AETCheckInstallTable {

	/**
	 * Plain holder for the install check row. mPackageNames is the raw list string that
	 * AETInstallCheck splits into "app id:package name" items.
	 */
	public AETCheckInstallTable(final String appid, final String packageNames, final String urlSchemes, final String cvUrl,
			final int expiryPeriod, final int reloadInterval) {
		this.mAppid = appid;
		this.mPackageNames = packageNames;
		this.mUrlSchemes = urlSchemes;
		this.mCvUrl = cvUrl;
		this.mExpiryPeriod = expiryPeriod;
		this.mReloadInterval = reloadInterval;
		return;
	}

	/**
	 * アプリ ID
	 */
	public String mAppid;
	
	/**
	 * 導線パッケージ名
	 */
	public String mPackageNames;
	
	/**
	 * 導線スキーム
	 */
	public String mUrlSchemes;
	
	/**
	 * CVURL
	 */
	public String mCvUrl;
	
	/**
	 * 有効期限
	 */
	public int mExpiryPeriod;

	/**
	 * 再取得間隔
	 */
	public int mReloadInterval;
}
