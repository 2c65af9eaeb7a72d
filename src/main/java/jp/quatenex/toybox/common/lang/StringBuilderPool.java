/*
 * Keeps up to 7 reusable StringBuilders behind a lazily created shared instance. obtain pops the
 * most recently returned builder and clears it, or creates one with 512 capacity when the pool is
 * empty. recycle pushes a builder back only if its capacity stayed at or below 512 and there is a
 * free slot. Callers must stop using a builder once they recycle it, because the next obtain may
 * hand it to another caller.
 */
package jp.quatenex.toybox.common.lang;

/**
 * StringBuilder のプールを提供するクラス
 *
 * 適度に使いまわして {@link StringBuilder} を生成する (=new を呼ぶ) 回数を減らすことで、細かい処理をいっぱい実行したときのオーバーヘッドを軽減する
 */
public final class StringBuilderPool {

    /**
     * この値より大きくなった文字列バッファはプールに戻さない
     */
    private static final int CAPACITY_LIMIT = 512;

    /**
     * プールに保持できる文字列バッファの最大個数
     */
    private static final int POOL_MAX_SIZE = 7;

    /**
     * 自身のインスタンス
     */
    public static volatile StringBuilderPool instance;

    /**
     * プールされている文字列バッファの配列
     */
    public final StringBuilder[] pool = new StringBuilder[POOL_MAX_SIZE];

    /**
     * プールされている文字列バッファの個数
     */
    public int size = 0;


    /**
     * 自身のインスタンスを取得する。
     * @return このクラスのインスタンス
     */
    public static StringBuilderPool getInstance() {
        // Lazily created on first use; every caller after that shares the same pool.
        if (instance == null) {
            instance = new StringBuilderPool();
        }
        return instance;
    }


    /**
     * プールから空の文字列バッファインスタンスを取り出す。
     * プールにインスタンスが無い場合は新規に作って返す。
     * @return プールから取り出した空の文字列バッファか、新規に作られた文字列バッファ
     */
    public final StringBuilder obtain() {
        StringBuilder result = null;
        synchronized (this) {
            if (this.size > 0) {
                // Takes the top slot and nulls it, so the pool keeps no reference to a builder
                // that is in use.
                result = this.pool[--this.size];
                this.pool[this.size] = null;
            }
        }
        if (result == null) {
            // New builders start at exactly CAPACITY_LIMIT, so one that never grows is always
            // eligible for recycling.
            result = new StringBuilder(CAPACITY_LIMIT);
        } else {
            // A pooled builder still holds its previous text, so it is cleared before reuse.
            result.setLength(0);
        }
        return result;
    }

    /**
     * プールにバッファを戻す。
     * @param buffer 戻す文字列バッファ
     */
    public final void recycle(final StringBuilder buffer) {
        // A builder that grew past 512, for example to 1026 under the usual doubling of 512 plus
        // 2, is dropped and left for garbage collection.
        if (CAPACITY_LIMIT < buffer.capacity()) {
            // 値の大きい文字列バッファはプールに戻さない
            return;
        }

        // 余力があるならプールに戻す
        if (this.size < this.pool.length) {
            synchronized (this) {
                // Rechecked under the lock because another thread may have filled the last slot
                // after the unlocked check.
                if (this.size < this.pool.length) {
                    this.pool[this.size++] = buffer;
                }
            }
        }
    }

}
