// Stand-in for the Adlantis SDK's request source, handed to the ad listeners.
package jp.adlantis.android;

public interface AdRequestNotifier {
}
