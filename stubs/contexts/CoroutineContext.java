// Stand-in for Kotlin's CoroutineContext (the dispatchers here ignore it).
package contexts;

public interface CoroutineContext {
}
