/*
 * Wraps an EnumSet of two or more elements as an ImmutableSet2, sending each query to that set.
 * The factory returns the shared empty set or a single-element set for smaller inputs. Iteration
 * is wrapped so it cannot remove elements, and the hash code is computed on first use and then
 * kept.
 */
package com.huawei.educenter;

import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;

final class ImmutableEnumSet<E extends Enum<E>> extends ImmutableSet2<E>
{
	private final transient EnumSet<E> delegate;
	@LazyInit
	private transient int hashCodeCache;

	private ImmutableEnumSet(final EnumSet<E> delegate) {
		this.delegate = delegate;
	}

	/**
	 * The given EnumSet is stored as is, not copied, so changes made to it later would show
	 * through this set.
	 */
	static <E extends Enum<E>> ImmutableSet2<E> of(final EnumSet<E> set) {
		final int size = set.size();
		if (size == 0) {
			return ImmutableSet2.of();
		}
		if (size != 1) {
			return new ImmutableEnumSet<E>(set);
		}
		return ImmutableSet2.of((E)IterableUtils.getOnlyElement(set));
	}

	@Override
	public boolean contains(@CheckForNull final Object o) {
		return this.delegate.contains(o);
	}

	@Override
	public boolean containsAll(final Collection<?> collection) {
		// Unwraps another ImmutableEnumSet so the check runs EnumSet against EnumSet.
		Collection c = collection;
		if (collection instanceof ImmutableEnumSet) {
			c = ((ImmutableEnumSet)collection).delegate;
		}
		return this.delegate.containsAll(c);
	}

	@Override
	public boolean equals(@CheckForNull Object delegate) {
		if (delegate == this) {
			return true;
		}
		if (delegate instanceof ImmutableEnumSet) {
			// After unwrapping, equality follows EnumSet.equals, so this set equals any set with
			// the same elements.
			delegate = ((ImmutableEnumSet)delegate).delegate;
		}
		return this.delegate.equals(delegate);
	}

	@Override
	public void forEach(final Consumer<? super E> consumer) {
		this.delegate.forEach(consumer);
	}

	@Override
	boolean isHashCodeCached() {
		return false;
	}

	@Override
	public int hashCode() {
		int hashCodeCache;
		// Zero marks "not yet computed", so a set whose real hash is 0 recomputes it on every
		// call.
		if ((hashCodeCache = this.hashCodeCache) == 0) {
			hashCodeCache = this.delegate.hashCode();
			this.hashCodeCache = hashCodeCache;
		}
		return hashCodeCache;
	}

	@Override
	public TypedIterator<E> iterator() {
		// Wrapped as unmodifiable so callers cannot remove elements from the delegate through the
		// iterator.
		return IteratorWrapper.unmodifiable(this.delegate.iterator());
	}

	@Override
	public boolean isEmpty() {
		return this.delegate.isEmpty();
	}

	@Override
	boolean isPartialView() {
		return true;
	}

	@Override
	public int size() {
		return this.delegate.size();
	}

	@Override
	public Spliterator<E> spliterator() {
		return this.delegate.spliterator();
	}

	@Override
	public String toString() {
		return this.delegate.toString();
	}
}
