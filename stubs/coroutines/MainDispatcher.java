// Stand-in for kotlinx.coroutines' MainCoroutineDispatcher.
package coroutines;

public abstract class MainDispatcher extends CoroutineDispatcher {
}
