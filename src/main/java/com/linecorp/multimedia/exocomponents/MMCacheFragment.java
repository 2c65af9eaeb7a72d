/*
 * Represents one cached byte range of a keyed stream, stored as a file whose name encodes the key,
 * start position, length limit and expiry. Readers and one writer are tracked in the readers list
 * and the writer field. While any of them is open, delete and renameWithLength refuse with
 * MMCacheAccessSyncException. In that case delete only leaves deleteRequested set, so a reader or
 * writer can retry the delete when it closes. checkValidity decides whether a reader or writer may
 * open. The listener is told about removals, size changes and failed deletions.
 */
package com.linecorp.multimedia.exocomponents;

import com.linecorp.multimedia.exceptions.MMCacheAccessSyncException;
import com.linecorp.multimedia.exceptions.MMCacheInvalidException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class MMCacheFragment {

    /**
     * File이 삭제되거나 변경될 때 통지 받기위한 listener.
     */
    public interface OnChangeFragmentListener {
        /**
         * Called by deleteFile after the file has been renamed and removed, before file is
         * cleared.
         */
        void onChange(String key, MMCacheFragment fragment);

        /**
         * Called from MMCacheFragmentWriter.close with the number of bytes appended during that
         * writer's session.
         */
        void onSizeChanged(MMCacheFragment fragment, long lengthChange);

        /**
         * Called by delete with the exception that stopped deleteFile.
         */
        void onDeleteFailed(MMCacheFragment fragment, Exception e);
    }

    /**
     * May be null; every callback site checks it first.
     */
    public final OnChangeFragmentListener listener;

    /**
     * MMCacheFragmentWriter.close clears this only when that writer is the one stored here.
     */
    public MMCacheFragmentWriter writer = null;
    /**
     * Each MMCacheFragmentReader removes itself from this list when it closes.
     */
    public final ArrayList<MMCacheFragmentReader> readers = new ArrayList<MMCacheFragmentReader>();
    /**
     * Becomes null after a successful deleteFile, which checkValidity reports as invalid;
     * renameWithLength replaces it with the renamed file.
     */
    public File file;

    public final String key;
    /**
     * Absolute stream offset of the file's first byte; readers and writers subtract it to get an
     * offset inside the file.
     */
    public final long startPosition;
    /**
     * Milliseconds since the epoch; 0 means no expiry check, and a negative value means the
     * fragment must not be used.
     */
    public final long expireTime;

    public long length;
    /**
     * Upper bound on length; renameWithLength lowers it to length so the fragment counts as full.
     */
    public long writeLimit;

    /**
     * Never reset in this class, so once set, checkValidity rejects the fragment from then on.
     */
    public boolean deleteRequested = false;

    public MMCacheFragment(File file, String key, long startPosition, long length, long writeLimit, long expireTime, OnChangeFragmentListener listener) {
        this.file = file;
        this.key = key;

        this.startPosition = startPosition;
        this.length = length;
        this.writeLimit = writeLimit;
        this.expireTime = expireTime;
        this.listener = listener;
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Fragment [");

        str.append("key: ");
        str.append(this.key);

        str.append(" asp: ");
        str.append(this.startPosition);


        str.append(" wll: ");
        str.append(this.writeLimit);

        str.append(" len: ");
        str.append(this.length);

        str.append(" isWriting: ");
        str.append(this.writer != null);

        str.append(" expire: ");
        str.append(this.expireTime);

        str.append("]");
        return str.toString();
    }

    /**
     * 삭제하기 위하여 사용된다
     * @throws IOException
     * @throws MMCacheAccessSyncException
     */
    public final void delete() throws IOException, MMCacheAccessSyncException {
        // Set before any check so a refused delete is remembered and retried when a reader or
        // writer closes.
        this.deleteRequested = true;

        if (this.file == null) {
            return;
        }

        try {
            // use 상태이면 삭제하지 않는다.
            // 나중에 use 끝나고 close 될 때 삭제한다.

            if (this.readers.size() > 0 || this.writer != null) {
                throw new MMCacheAccessSyncException("MMCacheFragment is opened.");
            }

            this.deleteFile();
        } catch (Exception e) {
            if (this.listener != null) {
                // The sync exception is not reported through onDeleteFailed because it only
                // postpones the deletion.
                if (!(e instanceof MMCacheAccessSyncException)) {
                    this.listener.onDeleteFailed(this, e);
                }
            }

            throw e;
        }
    }

    /**
     * 삭제하기 위하여 사용된다
     * @throws IOException
     */
    public final void deleteFile() throws IOException {
        if (this.file != null && this.file.exists()) {
            // 삭제 전에 "x" 키와 현재 시각으로 된 이름으로 바꾼다.

            String newName = MMCacheFragmentFactory.buildName("x", 0, 0, System.currentTimeMillis());
            File newFile = new File(this.file.getParentFile(), newName);
            // If the rename succeeds but the delete fails, the file stays under the "x" name while
            // this.file still holds the old name.
            boolean renameSuccess = this.file.renameTo(newFile);

            if (renameSuccess) {
                renameSuccess = newFile.delete();

                if (renameSuccess) {
                    if (this.listener != null) {
                        this.listener.onChange(this.key, this);
                    }
                    // Clearing file makes later delete calls return early and makes checkValidity
                    // report "File is null."
                    this.file = null;
                } else {
                    throw new IOException("The file could not be deleted.");
                }
            } else {
                throw new IOException("The file of MMCacheFragment could not be renamed.");
            }
        }
    }

    /**
     * Fragment 의 상태를 확인한다
     * @return 문제가 있으면 그 예외, 없으면 null
     */
    public final MMCacheInvalidException checkValidity() {
        // Checks run in order and the first failure wins: length 100 with writeLimit 50 fails the
        // limit check, while length 5 fails as too short before the limit is looked at.
        long currentTime = System.currentTimeMillis();

        if (this.deleteRequested) {
            return new MMCacheInvalidException("Requested delete.");
        }

        if (this.file == null) {
            return new MMCacheInvalidException("File is null.");
        }

        // A zero length passes only when no file exists yet; lengths 1 through 8 are always
        // rejected.
        if (this.length == 0) {
            if (this.file.exists()) {
                return new MMCacheInvalidException("File is empty.");
            }
        } else if (this.length <= 8) {
            return new MMCacheInvalidException("File length is too short.");
        }

        if (this.length > this.writeLimit) {
            return new MMCacheInvalidException("File length is too longer than write limit length.");
        }

        if (this.expireTime < 0
            || this.expireTime == -1) {
            return new MMCacheInvalidException("No use cache by http cache control.");
        }

        // expireTime 0 never expires here; a positive time expires once the clock passes it.
        if (this.expireTime > 0 && currentTime > this.expireTime) {
            return new MMCacheInvalidException("Cache has been expired.");
        }

        // Compares the recorded length with the file on disk, catching a file changed outside this
        // object.
        if (this.file.exists() && this.file.length() != this.length) {
            return new MMCacheInvalidException("File length is wrong.");
        }

        return null;
    }

    /**
     * 파일이름을 Streaming Length 가 추가된 Cache 파일이름으로 바꾼다.
     * @throws IOException
     * @throws MMCacheAccessSyncException
     */
    public final void renameWithLength() throws IOException, MMCacheAccessSyncException {
        // A positive length is needed because it is written into the name and becomes the new
        // writeLimit.
        if (this.length <= 0) {
            throw new IOException("The length of MMCacheFragment is zero or wrong.");
        }

        if (this.readers.size() > 0 || this.writer != null) {
            throw new MMCacheAccessSyncException("The File of MMCacheFragment is opened.");
        }

        File parentFolder = new File(this.file.getParent());

        String newName = MMCacheFragmentFactory.buildName(this.key,
            this.startPosition,
            this.length,
            this.expireTime);

        File newFile = new File(parentFolder, newName);

        boolean renameSuccess = this.file.renameTo(newFile);

        if (renameSuccess) {
            this.file = newFile;
            // Example: length 500 gives the name key_-_start_-_500_-_expire, and writeLimit
            // becomes 500, so MMCacheFragmentWriter refuses to open on this fragment again.
            this.writeLimit = this.length;
        } else {
            throw new IOException("The file of MMCacheFragment could not be renamed.");
        }
    }
}
