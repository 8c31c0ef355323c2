package com.ah.common.util.iterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An Iterator of the decorated elements of an Iterable. The elements are taken when it is built,
 * so it still iterates all of them after their source (a DirectoryStream, say) is closed.
 */
public abstract class IteratorDecorator<S, T> implements Iterator<T> {

	private final Iterator<S> elements;

	protected IteratorDecorator(Iterable<S> source) {
		List<S> elements = new ArrayList<>();
		for (S element : source)
			elements.add(element);
		this.elements = elements.iterator();
	}

	protected abstract T decorate(S data);

	public boolean hasNext() {
		return elements.hasNext();
	}

	public T next() {
		return decorate(elements.next());
	}
}
