package com.ah.common.util.iterable;

import java.util.Iterator;

public class IterableX {

	/** @return the first element, or null for null or an empty iterable */
	public static <T> T first(Iterable<? extends T> iterable) {
		if (null == iterable)
			return null;
		Iterator<? extends T> iterator = iterable.iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}
}
