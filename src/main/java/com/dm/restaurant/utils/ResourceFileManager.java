package com.dm.restaurant.utils;

import java.lang.reflect.Field;

public class ResourceFileManager {

	/**
	 * Looks up a generated resource id by reflection; returns 0 if it cannot be found.
	 */
	public static int getResourceId(String packageName, String resourceClassName, String fileName) {
		Class<?> tempClass = null;
		int temp = 0;
		try {
			// Resource classes are nested in R, so a class name such as drawable resolves to
			// packageName.R$drawable.
			tempClass = (Class<?>) Class.forName(packageName + ".R$" + resourceClassName);
			Field field = tempClass.getField(fileName);
			// Resource ids are static fields, so the object passed to getInt is ignored.
			temp = field.getInt(tempClass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}
}
