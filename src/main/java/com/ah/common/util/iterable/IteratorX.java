package com.ah.common.util.iterable;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class IteratorX {

	/** A sentinel compared by identity; it has no elements. */
	public static final Iterator PSEUDO = new Iterator() {
		public boolean hasNext() {
			return false;
		}

		public Object next() {
			return Collections.emptyIterator().next();
		}
	};

	/** @return an Enumeration over the iterator */
	public static <T> Enumeration<T> EnumerationAdapter(final Iterator<T> iterator) {
		return new Enumeration<T>() {
			public boolean hasMoreElements() {
				return iterator.hasNext();
			}

			public T nextElement() {
				return iterator.next();
			}
		};
	}
}
