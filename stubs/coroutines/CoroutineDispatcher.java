// Stand-in for kotlinx.coroutines' CoroutineDispatcher.
package coroutines;

import contexts.CoroutineContext;

public abstract class CoroutineDispatcher {
    public abstract void dispatch(CoroutineContext context, Runnable block);
}
