package app.reflect

import java.lang.reflect.InvocationTargetException

// Invokes a declared, possibly non-public, method of the given class on the target.
class ReflectiveInvoker(
    val target: Any,
    val methodName: String,
    val paramTypes: Array<Class<*>>,
    val args: Array<Any>,
) {
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun invokeMethod(traversalClazz: Class<*>): Any? {
        // getDeclaredMethod searches only this class and not its superclasses, so an inherited
        // method throws NoSuchMethodException.
        return traversalClazz.getDeclaredMethod(methodName, *paramTypes).run {
            isAccessible = true
            // Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException.
            invoke(target, *args)
        }
    }
}
