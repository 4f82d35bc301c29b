package com.ibm.de.ish.scandocumentsdk.utils;

/**
 * The DEFAULT_VALUE fields are not final, so any code can reassign them at runtime; the photo
 * thresholds are fixed constants that rise in order 40, 45, 50.
 */
public class ScanDocumentSDKConstants {
	/**
	 * @Value toggle display of screenshots and screen recording
	 */
	public static boolean ALLOW_SCREENSHOTS_DEFAULT_VALUE = true;
	/**
	 * @Value minimum quality of camera image
	 */
	public static float CAMERA_MIN_MEGAPIXELS_DEFAULT_VALUE = 0;
	/**
	 * @Value maximum number of photo pages per submission
	 */
	public static int MAX_PHOTOS_PER_SUBMISSION_DEFAULT_VALUE =  Integer.MAX_VALUE;
	/**
	 * @Value the PNG palette size
	 */
	public static int PNG_PALLETE_SIZE_DEFAULT_VALUE = 2;
	
	/**
	 * @Value the number of photos to trigger the first warning message
	 */
	public static final int FIRST_WARNING_PHOTOS_NR = 40;
	
	/**
	 * @Value the number of photos to trigger the second warning message
	 */
	public static final int SECOND_WARNING_PHOTOS_NR = 45;
	
	/**
	 * @Value the absolute maximum number of photos allowed
	 */
	public static final int MAX_PHOTOS_NR = 50;
	
	/**
	 * Neutral element for integer values
	 */
	public static final int INT_NEUTRAL_VAL = -1;
}
