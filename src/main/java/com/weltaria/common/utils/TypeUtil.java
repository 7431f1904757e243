/*
 * Converts any object to its string form, turning null into an empty string.
 */
package com.weltaria.common.utils;

public class TypeUtil
{
	public static String ObjectToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}
}
