package com.dm.restaurant.utils;

/**
 * Short texts for durations.
 */
public class DateUtils {

	/**
	 * A dish's cooking time, e.g. "30 s", "5 min", "1 h 30 min"; parts that are zero are left out.
	 */
	public static String getDishTimeCost(int seconds) {
		int h = seconds / 3600;
		int min = seconds % 3600 / 60;
		int s = seconds % 60;
		StringBuilder text = new StringBuilder();
		if (h > 0) {
			text.append(h).append(" h ");
		}
		if (min > 0) {
			text.append(min).append(" min ");
		}
		if (s > 0 || text.length() == 0) {
			text.append(s).append(" s");
		}
		return text.toString().trim();
	}
}
