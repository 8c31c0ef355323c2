package com.ah.common.util.iterable;

public class ArrayX {

	/** @return true for null or an array without elements */
	public static boolean empty(Object[] array) {
		return null == array || 0 == array.length;
	}
}
