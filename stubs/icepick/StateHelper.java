// Stand-in for Icepick's state helper interface (Icepick is on Clojars only, not served here), which the app's
// generated $$Icicle classes implement. NO_OP (also named a) saves and restores nothing.
package icepick;

public interface StateHelper<T> {

    T saveInstanceState(Object target, T state);

    T restoreInstanceState(Object target, T state);

    StateHelper<?> NO_OP = new StateHelper<Object>() {
        @Override
        public Object saveInstanceState(Object target, Object state) {
            return state;
        }

        @Override
        public Object restoreInstanceState(Object target, Object state) {
            return state;
        }
    };

    StateHelper<?> a = NO_OP;
}
