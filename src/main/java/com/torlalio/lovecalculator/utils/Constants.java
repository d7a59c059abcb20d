/*
 * Shared values: a default percentage, intent extra keys, font file paths, and the store address
 * that the app-share text ends with.
 */
package com.torlalio.lovecalculator.utils;

public class Constants {

	public static int DEFAULT_PER = 65;
	public static String INTENT_RESULT = "result";
	public static String INTENT_SMS= "sms";
	public static String INTENT_IMAGE= "image_path";
	public static String FONT_INPUT= "fonts/LOVERBOY.TTF";
	public static String FONT_HEADER_CALCULATE= "fonts/Austie_Solid.ttf";
	public static String FONT_HEADER= "fonts/BonnardFLF.ttf";
	public static String FONT_RESULT= "fonts/RadioLand.ttf";

	public static String APP_URL="https://play.google.com/store/apps/details?id=com.torlalio.lovecalculator";
}
