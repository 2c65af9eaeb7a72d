package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

public abstract class SimpleCfi implements Cfi {
    @Override
    public final boolean matchesCfi(@NonNull final String name) {
        // Exact, case-sensitive match against getText(); a null name gives false.
        return getText().equals(name);
    }

    // Text that the given name is compared with
    @NonNull
    protected abstract String getText();
}
