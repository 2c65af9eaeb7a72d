/*
 * Compares pairs of values in sequence and lets the first pair that differs decide the result. An
 * undecided chain is always the single shared ACTIVE instance. Each compare classifies the sign of
 * its comparison: a tie stays ACTIVE, and a difference switches to a Done that holds -1 or 1 and
 * ignores every later compare. For example,
 * start().compare(2,2).compare(1,5).compare(9,0).result() gives -1.
 */
package com.talbeza.guava.collect;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public abstract class ComparisonChain {

    private static final ComparisonChain ACTIVE = new ComparisonChain() {
        @Override
        public ComparisonChain compare(int left, int right) {
            return classify(Integer.compare(left, right));
        }

        @Override
        public ComparisonChain compare(long left, long right) {
            return classify(Long.compare(left, right));
        }

        @Override
        public ComparisonChain compare(float left, float right) {
            // Float.compare orders NaN above every other value and -0.0 below 0.0, unlike the <
            // operator.
            return classify(Float.compare(left, right));
        }

        @Override
        public ComparisonChain compare(double left, double right) {
            return classify(Double.compare(left, right));
        }

        @Override
        public ComparisonChain compareFalseFirst(boolean left, boolean right) {
            // false sorts before true: Boolean.compare(false, true) is negative, so that pair
            // yields Done(-1).
            return classify(Boolean.compare(left, right));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public ComparisonChain compare(Comparable left, Comparable right) {
            // left.compareTo is called directly, so a null left value throws NullPointerException
            // while the chain is undecided.
            return classify(left.compareTo(right));
        }

        @Override
        public int result() {
            // Still being ACTIVE means every pair so far was equal.
            return 0;
        }
    };

    /**
     * With this constructor private, the only instances are ACTIVE and those of Done.
     */
    private ComparisonChain() {
    }

    public static ComparisonChain start() {
        return ACTIVE;
    }

    static ComparisonChain classify(int result) {
        // Any sign is reduced to -1 or 1, so a compareTo that returns -7 gives Done(-1). A tie
        // returns the shared ACTIVE instead of allocating.
        return result < 0 ? new Done(-1) : result > 0 ? new Done(1) : ACTIVE;
    }

    public abstract ComparisonChain compare(int left, int right);

    public abstract ComparisonChain compare(long left, long right);

    public abstract ComparisonChain compare(float left, float right);

    public abstract ComparisonChain compare(double left, double right);

    public abstract ComparisonChain compareFalseFirst(boolean left, boolean right);

    @SuppressWarnings("rawtypes")
    public abstract ComparisonChain compare(Comparable left, Comparable right);

    public abstract int result();

    private static final class Done extends ComparisonChain {
        private final int result;

        Done(int result) {
            this.result = result;
        }

        /**
         * Once decided, later arguments are ignored, so a null passed to the Comparable overload
         * after the decision does not throw.
         */
        @Override
        public ComparisonChain compare(int left, int right) {
            return this;
        }

        @Override
        public ComparisonChain compare(long left, long right) {
            return this;
        }

        @Override
        public ComparisonChain compare(float left, float right) {
            return this;
        }

        @Override
        public ComparisonChain compare(double left, double right) {
            return this;
        }

        @Override
        public ComparisonChain compareFalseFirst(boolean left, boolean right) {
            return this;
        }

        @Override
        @SuppressWarnings("rawtypes")
        public ComparisonChain compare(Comparable left, Comparable right) {
            return this;
        }

        @Override
        public int result() {
            return result;
        }
    }
}
