package jp.quatenex.android.commons.nstat;

/** Hands out the current nstat session. */
public interface SessionFactory {
    Session getSession();
}
