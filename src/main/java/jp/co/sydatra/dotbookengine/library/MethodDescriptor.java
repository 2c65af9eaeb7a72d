/*
 * Builds the JVM descriptor of a reflected method: each parameter type in order inside
 * parentheses, then the return type. Primitives and void map to one-letter codes, and other
 * classes become "L" plus the slashed name plus ";". For example, a method taking long[] and
 * returning Object gives "([J)Ljava/lang/Object;".
 */
package jp.co.sydatra.dotbookengine.library;

import java.lang.reflect.Method;

/**
 * JVM method descriptors, such as "(ILjava/lang/Class;)V", for Library's native method table.
 */
final class MethodDescriptor {
	private MethodDescriptor() {
	}

	static String of(Method method) {
		StringBuilder builder = new StringBuilder("(");
		for (Class<?> type : method.getParameterTypes()) {
			builder.append(of(type));
		}
		return builder.append(')').append(of(method.getReturnType())).toString();
	}

	private static String of(Class<?> type) {
		if (type.isArray()) {
			// An array's class name is already a descriptor in dotted form, e.g.
			// "[Ljava.lang.String;" becomes "[Ljava/lang/String;".
			return type.getName().replace('.', '/');
		}
		if (type == void.class) return "V";
		if (type == boolean.class) return "Z";
		if (type == byte.class) return "B";
		if (type == char.class) return "C";
		if (type == short.class) return "S";
		if (type == int.class) return "I";
		if (type == long.class) return "J";
		if (type == float.class) return "F";
		if (type == double.class) return "D";
		return "L" + type.getName().replace('.', '/') + ";";
	}
}
