package com.ah.common.util;

public class StringX {

	public static final String[] EMPTY_ARRAY = new String[0];

	/** @return true for null or "" */
	public static boolean empty(String string) {
		return null == string || string.isEmpty();
	}
}
