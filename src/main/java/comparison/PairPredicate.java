/*
 * Declares a yes-or-no test on a pair of elements.
 */
package comparison;

import types.Element;

public interface PairPredicate {

    boolean matches(Element lhs, Element rhs);
}
