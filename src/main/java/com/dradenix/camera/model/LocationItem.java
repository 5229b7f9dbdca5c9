/*
 * Keeps two names. name is public and writable, while englishName can only be set by the
 * constructor.
 */
package com.dradenix.camera.model;

/**
 * A nearby place: Chinese and English name.
 */
public class LocationItem {
	public String name;
	private String englishName;

	public LocationItem(String name, String englishName) {
		this.name = name;
		this.englishName = englishName;
	}

	public String getChineseName() {
		return name;
	}

	public String getEnglishName() {
		return englishName;
	}
}
