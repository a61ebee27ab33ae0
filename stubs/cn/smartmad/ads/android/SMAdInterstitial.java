/*
 * Stand-in for the Smart-Mad SDK's SMAdInterstitial. The project only declares a field of this
 * type and never makes one, so it has no members.
 */
package cn.smartmad.ads.android;

public class SMAdInterstitial {
}
