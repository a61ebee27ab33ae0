package jp.co.dorlero.android.appextradesdk.jar.database;

/**
 * This class is a management class to Image info table.
 */

public class AETImageInfoTable {

	/**
	 * Plain holder for one image row of an ad space, including the impression and redirect URLs.
	 */
	public AETImageInfoTable(final int spaceId, final String packageName, final String urlScheme, final String imageUrl, 
			final String impUrl, final String redirectUrl) {
		this.mSpaceId = spaceId;
		this.mPackageName = packageName;
		this.mUrlScheme = urlScheme;
		this.mImageUrl = imageUrl;
		this.mImpUrl = impUrl;
		this.mRedirectUrl = redirectUrl;    	
	}

	/**
	 * スペースID
	 */
	public int mSpaceId;
	
	/**
	 * 導線パッケージ名
	 */
	public String mPackageName;
	
	/**
	 * 導線スキーム
	 */
	public String mUrlScheme;
	
	/**
	 * イメージ URL
	 */
	public String mImageUrl;
	
	/**
	 * IMP URL
	 */
	public String mImpUrl;
	
	/**
	 * リダイレクト URL
	 */
	public String mRedirectUrl;
}
