// Stand-in for kotlinx.reflect.lite (org.jetbrains.kotlinx:kotlinx.reflect.lite, not served by any registry here):
// only the members the project calls (ReflectionLite.loadClassMetadata(Class)?.getFunction(Method)?.parameters,
// ParameterMetadata.name), handing on to kotlin-reflect.
package kotlinx.reflect.lite

import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.javaMethod

object ReflectionLite {
    /** Returns the Kotlin metadata of [klass], or null when it is not a Kotlin class. */
    fun loadClassMetadata(klass: Class<*>): ClassMetadata? =
        if (klass.isAnnotationPresent(Metadata::class.java)) ClassMetadata(klass.kotlin) else null
}

class ClassMetadata internal constructor(private val klass: KClass<*>) {
    /** Returns the metadata of the function compiled to [method], or null when the class declares none. */
    fun getFunction(method: Method): FunctionMetadata? =
        klass.declaredFunctions.firstOrNull { it.javaMethod == method }
            ?.let { function -> FunctionMetadata(function.parameters.filter { it.name != null }.map { ParameterMetadata(it.name!!) }) }
}

class FunctionMetadata internal constructor(val parameters: List<ParameterMetadata>)

class ParameterMetadata internal constructor(val name: String)
