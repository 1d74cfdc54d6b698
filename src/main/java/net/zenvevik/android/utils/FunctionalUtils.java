/*
 * List helpers in a functional style. Each one returns a new ArrayList and leaves the source list
 * unchanged.
 */
package net.zenvevik.android.utils;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.utils.Delegates.Function1;

public class FunctionalUtils {

	public static <T> List<T> singleItemList(T item) {
		List<T> list = new ArrayList<T>(1);
		list.add(item);
		return list;
	}

	/**
	 * Results keep the source order, with exactly one output per input, nulls included.
	 */
	public static <TInput, TOutput> List<TOutput> apply(List<TInput> source, Function1<TInput, TOutput> function) {
		List<TOutput> list = new ArrayList<TOutput>();
		for (TInput item : source) {
			list.add(function.run(item));
		}
		return list;
	}
	public static <TInput> List<TInput> filter(List<TInput> source, Function1<TInput, Boolean> function) {
		List<TInput> list = new ArrayList<TInput>();
		for (TInput item : source) {
			// The Boolean result is unboxed, so a function that returns null throws
			// NullPointerException.
			if (function.run(item)) {
				list.add(item);
			}
		}
		return list;
	}
}
