/*
 * Declares equivalence and similarity checks on two items, plus a yes-or-no filter on element
 * pairs.
 */
package comparison;

import types.Element;
import types.Item;

public interface EquivalenceChecker {

    /**
     * Shared default checker, taken from the settings provider's default settings.
     */
    EquivalenceChecker instance = SettingsProvider.companion.getDefaultSettings();

    boolean isEquivalent(Item a, Item b);

    boolean isSimilar(Item a, Item b);

    interface PairFilter {
        boolean matches(Element a, Element b);

    }
}
