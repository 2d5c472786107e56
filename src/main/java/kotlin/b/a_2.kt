/*
 * Finds Throwable.addSuppressed once by reflection and calls it only when it was found.
 */
package kotlin.b

import java.lang.reflect.Method

open class a_2 {

    /** Calls Throwable.addSuppressed through reflection when the platform provides it. */
    open fun a(cause: Throwable, exception: Throwable) {
        a.a?.invoke(cause, exception)
    }

    open fun a(): kotlin.d.c = kotlin.d.b()

    private object a {
        @JvmField
        val a: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }
    }
}
