/*
 * Predicate that FilterListTool uses to decide which items to keep.
 */
package com.user.taxi.glad_driver.Tool;

public interface ListItemChecker<T> {
    boolean checkCondition(T currItem);
}
