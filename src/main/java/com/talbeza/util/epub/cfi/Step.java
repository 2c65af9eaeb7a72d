package com.talbeza.util.epub.cfi;

/** One "/index[id]" step of a CFI path; id is null when the step has no assertion. */
public final class Step {

    public final int index;
    public final String id;

    public Step(int index, String id) {
        this.index = index;
        this.id = id;
    }
}
