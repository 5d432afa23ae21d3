/*
 * Runnable posted by SearchUrlHandler that clears its isMoveSearch flag, with the work routed
 * through the exception-handling aspect. The static initializer builds the run join point metadata
 * once. Each run call creates a fresh join point and hands the aspect a closure holding the task
 * and that join point, and the closure calls runBody.
 */
package welvorix.mobile.v2.web.handler;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchUrlHandler$1 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final SearchUrlHandler handler;

    static {
        initJoinPoints();
    }
    
    private static void initJoinPoints() {
        final Factory factory = new Factory("SearchUrlHandler.java", SearchUrlHandler$1.class);
        SearchUrlHandler$1.runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "welvorix.mobile.v2.web.handler.SearchUrlHandler$1", "", "", "", "void"), 35);
    }
    
    SearchUrlHandler$1(final SearchUrlHandler handler) {
        this.handler = handler;
    }
    
    // The reset runs inside the exception-handling aspect.
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(SearchUrlHandler$1.runJoinPoint, this, this);
        DefaultExceptionHandlingAspect.aspectOf().handleRunnableException(new SearchUrlHandler$1$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    
    static final void runBody(final SearchUrlHandler$1 task, final JoinPoint joinPoint) {
        // Reopens the handler so it accepts the next search request.
        task.handler.isMoveSearch = false;
    }
}
