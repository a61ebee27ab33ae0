/*
 * Stand-in for the Amazon Mobile Ads SDK's AdSize: a banner size in dp.
 */
package com.amazon.device.ads;

public class AdSize {

	public static final AdSize SIZE_320x50 = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
