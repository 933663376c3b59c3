package com.user.taxi.glad_driver.Tool;

/**
 * Cyclic counter: addCount goes 1, 2, ... limit - 1 and then wraps back to 0, so with a limit of
 * 15 and one call per second the same counts come round every 15 seconds.
 */
public class Counter {

    private final int limit;

    private int count = 0;

    /**
     * @param limit number of steps in one cycle; a value below 1 is treated as 1 (always 0)
     */
    public Counter(int limit) {
        this.limit = Math.max(1, limit);
    }

    public void addCount() {
        count = (count + 1) % limit;
    }

    public int getCount() {
        return count;
    }
}
