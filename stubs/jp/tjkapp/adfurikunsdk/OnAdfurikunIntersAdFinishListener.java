/*
 * Stand-in for the Adfurikun SDK's OnAdfurikunIntersAdFinishListener: how an interstitial ends,
 * each call giving the setting's index.
 */
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {

	void onAdfurikunIntersAdClose(int index);

	void onAdfurikunIntersAdSkip(int index);

	void onAdfurikunIntersAdError(int index, int error);
}
