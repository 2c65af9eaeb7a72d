package com.talbeza.bookreader;

class ArrayUtils {

	// Lexicographic comparison; when one array is a prefix of the other, the shorter one orders first.
	public static int compare(int lhs[], int rhs[]) {
		for (int i = 0; i < lhs.length && i < rhs.length; i++) {
			if (lhs[i] != rhs[i]) {
				return (lhs[i] > rhs[i] ? 1 : -1);
			}
		}
		if (lhs.length == rhs.length) {
			return 0;
		}
		// Example: {1,2} against {1,2,3} returns -1, and {1,3} against {1,2,3} returns 1.
		return (lhs.length > rhs.length ? 1 : -1);
	}

}
