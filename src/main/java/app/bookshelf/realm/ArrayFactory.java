/*
 * Creates arrays of the requested length for IntFunction-based array generators: Integer[] when
 * kind is 0, String[] for every other kind.
 */
package app.bookshelf.realm;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    public final int kind;

    public ArrayFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.kind) {
            case 0:
                return new Integer[i];
            default:
                return new String[i];
        }
    }
}
