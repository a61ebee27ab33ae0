package jp.co.dorlero.android.appextradesdk.jar.database;

/**
 * This class is a management class to Offerwall info table.
 */

public class AETOfferwallInfoTable {

	/**
	 * Plain holder for the offerwall row; mPackageNames and mCvUrl feed the same install check as
	 * AETCheckInstallTable.
	 */
	public AETOfferwallInfoTable(final int reloadInterval, final String offerwallUrl, final String packageNames,
			final String urlSchemes, final String cvUrl, final int jsonUpdateTime) {
		this.mReloadInterval = reloadInterval;
    	this.mOfferwallUrl = offerwallUrl;
    	this.mPackageNames = packageNames;
    	this.mUrlSchemes = urlSchemes;
    	this.mCvUrl = cvUrl;
    	this.mJsonUpdateTime = jsonUpdateTime;
		return;
	}

	/**
	 * 再取得間隔
	 */
	public int mReloadInterval;
	
	/**
	 * オファーウォールURL
	 */
	public String mOfferwallUrl;
	
	/**
	 * 導線パッケージ名
	 */
	public String mPackageNames;
	
	/**
	 * 導線スキーム
	 */
	public String mUrlSchemes;
	
	/**
	 * CV URL
	 */
	public String mCvUrl;
	
	/**
	 * Jsonリフレッシュ有効時間
	 */
	public int mJsonUpdateTime;
}
