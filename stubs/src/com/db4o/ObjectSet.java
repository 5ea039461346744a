/*
 * Stand-in for db4o's ObjectSet: the result of a query of the small object store that replaces
 * db4o here. It holds the matching objects in result order, is walked with hasNext()/next(), and a
 * for-each loop walks it from the start.
 */
package com.db4o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ObjectSet<Item> implements Iterator<Item>, Iterable<Item> {

	private final List<Item> items;
	private int position = 0;

	ObjectSet(List<Item> items) {
		this.items = new ArrayList<Item>(items);
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public boolean hasNext() {
		return position < items.size();
	}

	@Override
	public Item next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return items.get(position++);
	}

	@Override
	public Iterator<Item> iterator() {
		return items.iterator();
	}
}
