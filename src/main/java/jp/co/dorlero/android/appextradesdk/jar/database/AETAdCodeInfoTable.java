package jp.co.dorlero.android.appextradesdk.jar.database;

/**
 * This class is a management class to AD code info table.
 */

public class AETAdCodeInfoTable {

	/**
	 * Plain holder for one ad code row: a space ID paired with a display orientation.
	 */
	public AETAdCodeInfoTable(final int spaceId, final int orientation) {
		mSpaceId = spaceId;
		mOrientation = orientation;
		return;
	}

	/**
	 * スペースID
	 */
	public int mSpaceId;
	
	/**
	 * 表示方向
	 */
	public int mOrientation;
}
