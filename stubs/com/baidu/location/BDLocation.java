package com.baidu.location;

/** Stand-in for Baidu's location result: type 61 with a fix, 62 without; no address is known. */
public class BDLocation {
	private final int locType;
	private final double latitude;
	private final double longitude;

	public BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Always null here; Baidu's result carries an address when one was requested.
	 */
	public String getAddrStr() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public int getLocType() {
		return locType;
	}
}
