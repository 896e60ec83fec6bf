/*
 * Groups attribute id arrays for four custom view styles with the position of each attribute
 * inside its array. Each index constant belongs to the array named by its prefix. For example,
 * RoundProgressBar_textSize is 4, the fifth entry of RoundProgressBar, and
 * LoadingImageView_circleCrop is 2, its third entry. The index values follow array order, not the
 * order in which the constants are declared, so an array entry and its index must change together.
 */
package com.lanvafen.v8launcher;

public final class StyleableAttrs {
	public static final int AdsAttrs_adSize = 0;
	public static final int AdsAttrs_adSizes = 1;
	public static final int AdsAttrs_adUnitId = 2;
	public static final int LoadingImageView_circleCrop = 2;
	public static final int LoadingImageView_imageAspectRatio = 1;
	public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_style = 7;
	public static final int RoundProgressBar_textColor = 3;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_textSize = 4;
	public static final int SignInButton_buttonSize = 0;
	public static final int SignInButton_colorScheme = 1;
	public static final int SignInButton_scopeUris = 2;
	public static final int[] AdsAttrs = new int[] { 2130771968, 2130771969, 2130771970 };
	public static final int[] LoadingImageView = new int[] { 2130771971, 2130771972, 2130771973 };
	public static final int[] RoundProgressBar = new int[] { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
	public static final int[] SignInButton = new int[] { 2130771982, 2130771983, 2130771984 };
}
