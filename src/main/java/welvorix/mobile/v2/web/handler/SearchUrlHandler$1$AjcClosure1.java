/*
 * Lets an AspectJ around advice invoke the delayed task's flag-reset body.
 */
package welvorix.mobile.v2.web.handler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchUrlHandler$1$AjcClosure1 extends AroundClosure
{
    public SearchUrlHandler$1$AjcClosure1(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] state) {
        // Reads the task from slot 0 and the join point from slot 1 of the constructor array.
        SearchUrlHandler$1.runBody((SearchUrlHandler$1)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
