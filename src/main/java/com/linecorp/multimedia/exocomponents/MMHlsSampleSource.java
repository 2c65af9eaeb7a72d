/*
 * Wraps ExoPlayer's HlsSampleSource so that it can be built lazily from a fetched HLS playlist.
 * Before a source exists, the first call to k() hands a new HlsManifestListener and the looper to
 * the ManifestFetcher. When the listener receives a playlist, createSampleSource narrows a master
 * playlist's variants to those suiting the device's H.264 decoder and screen, and the result is
 * stored in sampleSource. Most reader methods then forward straight to it. o() and release() count
 * references to this single shared reader, and fetch or build errors are kept in error for
 * maybeThrowError.
 */
package com.linecorp.multimedia.exocomponents;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.chunk.FormatWrapper;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.Variant;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MMHlsSampleSource implements SampleSource, SampleSource.SampleSourceReader {

    public final Uri uri;
    public final UriDataSource dataSource;
    public final Looper looper;
    public final DefaultLoadControl loadControl;
    public final DefaultBandwidthMeter bandwidthMeter;

    /**
     * Needed only to look up the display in createSampleSource; cleared on final release.
     */
    public Context context;
    public ManifestFetcher manifestFetcher;
    /**
     * Null until the listener has built a source, and null again after final release.
     */
    public HlsSampleSource sampleSource;

    public HlsManifestListener manifestListener;
    /**
     * Incremented by o() and decremented by release(); resources are freed when it reaches 0.
     */
    public int referenceCount;
    /**
     * Set by the listener on a fetch or build failure, and rethrown by maybeThrowError.
     */
    public Exception error;

    public MMHlsSampleSource(Context context, Uri uri, UriDataSource dataSource, Looper looper,
                                DefaultLoadControl loadControl, DefaultBandwidthMeter bandwidthMeter,
                                MMDefaultFormatVariantsSelector faultyDeviceSelector) {
        this.context = context;
        this.uri = uri;
        this.dataSource = dataSource;
        this.looper = looper;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        // Created here; k() later registers the listener with it.
        manifestFetcher = new ManifestFetcher<HlsPlaylist>(uri.toString(), dataSource,
                new HlsPlaylistParser());
    }

    /**
     * This and the other plain forwarders below dereference sampleSource without a check, so they
     * may be called only after the playlist has produced a source.
     */
    @Override
    public int a() {
        return sampleSource.h;
    }

    @Override
    public void g(int track, long positionUs) {
        sampleSource.g(track, positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        return sampleSource.getBufferedPositionUs();
    }

    @Override
    public TrackInfo[] h() {
        return sampleSource.l;
    }

    @Override
    public boolean i(int track, long positionUs) {
        return sampleSource.i(track, positionUs);
    }

    @Override
    public int j(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return sampleSource.j(track, positionUs, formatHolder, sampleHolder, onlyReadDiscontinuity);
    }

    @Override
    public boolean k(long positionUs) {
        // Forwards once a source exists. Before that, the first call passes the looper and a new
        // listener to manifestFetcher.a, and the null check on manifestListener keeps later calls
        // from registering again. Until the listener sets sampleSource, every call returns false.
        if (sampleSource != null) {
            return sampleSource.k(positionUs);
        }
        if (manifestListener == null) {
            manifestListener = new HlsManifestListener();
            manifestFetcher.a(looper, manifestListener);
        }
        return false;
    }

    @Override
    public TrackInfo m(int track) {
        return sampleSource.l[track];
    }

    @Override
    public void maybeThrowError() throws IOException {
        // A stored fetch or build error wins over the inner source's own check and is wrapped in
        // IOException.
        if (error != null) {
            throw new IOException(error);
        } else if (sampleSource != null) {
            sampleSource.maybeThrowError();
        }
    }

    @Override
    public void n(int track) {
        sampleSource.n(track);
    }

    @Override
    public void release() {
        // Each release is expected to pair with an earlier o(): the count starts at 0, so only the
        // call that brings it back to 0 frees anything. Marking the listener released makes any
        // later callback return without touching this object.
        if (--referenceCount == 0) {
            if (manifestListener != null) {
                manifestListener.released = true;
                manifestFetcher = null;
                manifestListener = null;
            }
            if (sampleSource != null) {
                sampleSource.release();
                sampleSource = null;
            }
            context = null;
        }
    }

    @Override
    public void seekToUs(long positionUs) {
        sampleSource.seekToUs(positionUs);
    }

    @Override
    public SampleSource.SampleSourceReader o() {
        // Every caller gets this same object; the count tells release when the last one is gone.
        referenceCount++;
        return this;
    }

    /**
     * Only a master playlist is filtered; for any other playlist variantIndices stays null and is
     * passed that way to HlsChunkSource.
     */
    public static HlsSampleSource createSampleSource(MMHlsSampleSource source, HlsPlaylist manifest)
            throws Exception {
        int[] variantIndices = null;
        if (manifest instanceof HlsMasterPlaylist) {
            Context context = source.context;
            List<Variant> formatWrappers = ((HlsMasterPlaylist) manifest).c;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point displaySize = new Point();
            if (Util.a >= 17) {
                display.getRealSize(displaySize);
            } else if (Util.a >= 16) {
                display.getSize(displaySize);
            } else {
                displaySize.x = display.getWidth();
                displaySize.y = display.getHeight();
            }
            int displayWidth = displaySize.x;
            int displayHeight = displaySize.y;

            ArrayList<Integer> selectedIndexList = new ArrayList<Integer>();
            int maxVideoPixelsToRetain = 0;
            // Without capabilities for video/avc, maxVideoPixelsToRetain stays 0 and the first
            // pass keeps only formats with a non-positive c or d.
            Pair codecInfo = MediaCodecUtil.a("video/avc");
            if (codecInfo != null) {
                CodecCapabilities capabilities = (CodecCapabilities) codecInfo.second;
                int maxH264DecodableFrameSize = 0;
                // Takes the largest limit over all advertised levels; a level missing from the
                // switch yields -1 and leaves the maximum unchanged. Example: a decoder listing
                // AVCLevel31 and AVCLevel4 ends with 8192 * 16 * 16 = 2097152.
                for (int i = 0; i < capabilities.profileLevels.length; i++) {
                    int profileLevel = capabilities.profileLevels[i].level;
                    int maxDecodableFrameSize = -1;
                    switch (profileLevel) {
                        case CodecProfileLevel.AVCLevel1:
                        case CodecProfileLevel.AVCLevel1b:
                            maxDecodableFrameSize = 99 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel12:
                            maxDecodableFrameSize = 396 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel13:
                        case CodecProfileLevel.AVCLevel2:
                            maxDecodableFrameSize = 396 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel21:
                            maxDecodableFrameSize = 792 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel22:
                            maxDecodableFrameSize = 1620 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel3:
                            maxDecodableFrameSize = 1620 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel31:
                            maxDecodableFrameSize = 3600 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel32:
                            maxDecodableFrameSize = 5120 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel4:
                        case CodecProfileLevel.AVCLevel41:
                            maxDecodableFrameSize = 8192 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel42:
                            maxDecodableFrameSize = 8704 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel5:
                            maxDecodableFrameSize = 22080 * 16 * 16;
                            break;
                        case CodecProfileLevel.AVCLevel51:
                            maxDecodableFrameSize = 36864 * 16 * 16;
                            break;
                    }
                    maxH264DecodableFrameSize = Math.max(maxDecodableFrameSize,
                            maxH264DecodableFrameSize);
                }
                maxVideoPixelsToRetain = maxH264DecodableFrameSize;
            }
            // First pass: keep the formats the H.264 decoder can handle and find the smallest one
            // that still fills the screen, allowing it to be up to 2% smaller.
            int formatWrapperCount = formatWrappers.size();
            int fallbackVideoPixels = Integer.MAX_VALUE;
            for (int i = 0; i < formatWrapperCount; i++) {
                Format format = ((FormatWrapper) formatWrappers.get(i)).getFormat();
                // A format is kept if c or d is not positive, so it cannot be checked, or if c * d
                // fits within the decoder limit.
                if ((format.c <= 0) || (format.d <= 0) || ((format.c * format.d)
                        <= maxVideoPixelsToRetain)) {
                    selectedIndexList.add(i);
                    if ((format.c > 0) && (format.d > 0)) {
                        boolean isWider = format.c > format.d;
                        boolean displayIsWider = displayWidth > displayHeight;
                        int maxVideoWidth;
                        int maxVideoHeight;
                        // The display bounds are swapped when the format's c > d disagrees with
                        // the display's orientation, so both are compared the same way round.
                        if (isWider == displayIsWider) {
                            maxVideoWidth = displayWidth;
                            maxVideoHeight = displayHeight;
                        } else {
                            maxVideoWidth = displayHeight;
                            maxVideoHeight = displayWidth;
                        }
                        Point maxVideoSize;
                        // Scales to fill the oriented display, rounding up through the + c - 1 and
                        // + d - 1 terms. Example: a 1080 by 1920 display and a format with c 1920,
                        // d 1080: the bounds swap to 1920 by 1080, 1920 * 1080 >= 1080 * 1920
                        // picks the first branch, giving (1920, (2073600 + 1919) / 1920) = (1920,
                        // 1080).
                        if ((format.c * maxVideoHeight) >= (format.d * maxVideoWidth)) {
                            // Format will fill the screen when scaled to maxVideoWidth
                            maxVideoSize = new Point(maxVideoWidth,
                                    (format.d * maxVideoWidth + format.c - 1) / format.c);
                        } else {
                            // Format will fill the screen when scaled to maxVideoHeight
                            maxVideoSize = new Point(
                                    (format.c * maxVideoHeight + format.d - 1) / format.d, maxVideoHeight);
                        }
                        int candidateFallbackVideoPixels = format.c * format.d;
                        // Allows each dimension to fall up to 2% short and keeps the smallest
                        // product that qualifies. Continuing the example: 1920 >= (int)(1920 *
                        // 0.98F) = 1881 and 1080 >= 1058, so fallbackVideoPixels becomes 2073600
                        // unless a smaller qualifying format exists.
                        if (format.c >= (int) (maxVideoSize.x * 0.98F)
                                && format.d >= (int) (maxVideoSize.y * 0.98F)
                                && candidateFallbackVideoPixels < fallbackVideoPixels) {
                            fallbackVideoPixels = candidateFallbackVideoPixels;
                        }
                    }
                }
            }
            // Second pass: drop the formats that are larger than the one found above.
            for (int i = selectedIndexList.size() - 1; i >= 0; i--) {
                Format format = ((FormatWrapper) formatWrappers.get(selectedIndexList.get(i))).getFormat();
                // If no format qualified, fallbackVideoPixels is still Integer.MAX_VALUE and
                // nothing is removed.
                if ((format.c > 0) && (format.d > 0)
                        && (format.c * format.d) > fallbackVideoPixels) {
                    // remove gets an int, so it removes by position; walking backwards keeps the
                    // positions still to visit valid.
                    selectedIndexList.remove(i);
                }
            }
            variantIndices = new int[selectedIndexList.size()];
            for (int i = 0; i < variantIndices.length; i++) {
                variantIndices[i] = selectedIndexList.get(i);
            }
            Arrays.toString(variantIndices);
            // An empty selection throws, and the listener then stores this exception in error
            // instead of a source.
            if (variantIndices.length == 0) {
                throw new IllegalStateException("No variants selected.");
            }
        }
        // variantIndices holds indices into the master playlist's variant list, in ascending
        // order.
        HlsChunkSource chunkSource = new HlsChunkSource(source.dataSource,
                source.uri.toString(), manifest, source.bandwidthMeter, variantIndices);
        return new HlsSampleSource(chunkSource, source.loadControl, 10 * 1024 * 1024);
    }

    public class HlsManifestListener implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

        public boolean released;

        @Override
        public void a(HlsPlaylist playlist) {
            // Callbacks after final release are ignored, so a late playlist never builds a source
            // on a released object.
            if (released) {
                return;
            }
            try {
                // Any exception while building, including the empty-selection one, is kept in
                // error and sampleSource stays null, so k() keeps returning false and
                // maybeThrowError reports it.
                HlsSampleSource createdSource = createSampleSource(MMHlsSampleSource.this, playlist);
                createdSource.o();
                sampleSource = createdSource;
            } catch (Exception e) {
                error = e;
            }
        }

        @Override
        public void b(IOException e) {
            // A fetch failure is only stored; it surfaces through maybeThrowError.
            if (released) {
                return;
            }
            error = e;
        }
    }
}
