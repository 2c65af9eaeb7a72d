/*
 * Decodes one incoming viewer message from a DataInputStream and routes it to the core's
 * listeners, its renderer or its pending callbacks; the message type is fixed at construction by
 * kind. Each branch reads its fields in the order they sit in the stream, and some branches read
 * values only to consume them. Kinds 1 and 14 bracket a load: kind 1 clears the OPF and navigation
 * error flags, and kind 14 reports any flag raised since then before signalling completion. Every
 * branch that does not throw returns true. Kinds outside 0 to 17 fall to the default, which
 * installs a fresh graphics context.
 */
package jp.welvimex.android.mars.core;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.setting.FontFamily;

public final class ViewerMessageDispatcher implements ViewerCore.MessageHandler {
    /**
     * Selects the branch of handleMessage and never changes after construction, so one instance
     * always handles the same message type.
     */
    public final int kind;
    public final ViewerCore core;

    public ViewerMessageDispatcher(ViewerCore core, int kind) {
        this.kind = kind;
        this.core = core;
    }

    @Override
    public final boolean handleMessage(DataInputStream stream) throws IOException {
        switch (kind) {
            case 0: {
                String currentPath = core.readString(stream);
                for (ViewerFeedbackListener listener : core.feedbackListeners) {
                    listener.onLinkClicked(currentPath);
                }
                return true;
            }
            case 1: {
                // Clearing both flags here means kind 14 reports only the errors raised during
                // this load.
                core.internalOpfErrorHandler.errorReported = false;
                core.internalNavErrorHandler.errorReported = false;
                for (ViewerStateListener listener : core.stateListeners) {
                    listener.onLoadStarted();
                }
                return true;
            }
            case 2: {
                // Redraws the page textures, but only when a renderer, a graphics context and a
                // compositor attach mode are all present; otherwise it does nothing. The page
                // transition animation picks fade drawing or curl drawing.
                MarsView.InternalRenderer renderer = core.renderer;
                if (renderer != null) {
                    ViewerCore.GraphicsContextImpl graphicsContext = core.graphicsContext;
                    if (graphicsContext != null) {
                        MarsView view = renderer.getOwner();
                        MarsCompositor.AttachMode attachMode = view.compositor.attachMode;
                        if (attachMode != null) {
                            if (view.getPageTransitionAnimation() == MarsView.PageTransitionAnimation.FADE) {
                                // フェードモード
                                MarsCompositor compositor = view.compositor;
                                TextureContext primaryContext = compositor.primaryContext;
                                TextureContext secondaryContext = compositor.secondaryContext;
                                FadeController fadeController = view.fadeController;
                                TextureRenderer textureRenderer = fadeController.textureRenderer;
                                // The attach mode's ordinal picks the blend. Ordinals 0 and 1 draw
                                // a single page fully opaque: the primary context when the book
                                // reads right to left, otherwise the secondary one.
                                switch (attachMode.ordinal()) {
                                    case 0:
                                    case 1:
                                        if (fadeController.viewerCore.isRightToLeft()) {
                                            textureRenderer.alpha = 255;
                                            textureRenderer.draw(primaryContext);
                                            fadeController.setCurrentTexture(primaryContext);
                                            break;
                                        }
                                        textureRenderer.alpha = 255;
                                        textureRenderer.draw(secondaryContext);
                                        fadeController.setCurrentTexture(secondaryContext);
                                        break;
                                    case 2: {
                                        // Cross-fade: the primary layer gets (1 - fadeProgress) *
                                        // 255 and the secondary layer gets the rest, so the two
                                        // alphas always sum to 255. With fadeProgress 0.25 the
                                        // primary alpha is (int) 191.25 = 191 and the secondary
                                        // alpha is 64.
                                        int alpha = textureRenderer.alpha =
                                                (int) ((1.0F - fadeController.fadeProgress) * 255.0F);
                                        textureRenderer.draw(primaryContext);
                                        textureRenderer.alpha = 255 - alpha;
                                        textureRenderer.draw(secondaryContext);
                                        fadeController.setCurrentTexture(secondaryContext);
                                        break;
                                    }
                                    // Same blend with the layers swapped: the secondary page fades
                                    // out while the primary fades in and becomes the current
                                    // texture.
                                    case 3: {
                                        int alpha = textureRenderer.alpha =
                                                (int) ((1.0F - fadeController.fadeProgress) * 255.0F);
                                        textureRenderer.draw(secondaryContext);
                                        textureRenderer.alpha = 255 - alpha;
                                        textureRenderer.draw(primaryContext);
                                        fadeController.setCurrentTexture(primaryContext);
                                        break;
                                    }
                                    // An ordinal outside 0 to 3 throws IllegalArgumentException.
                                    default: throw new IllegalArgumentException();
                                }
                            } else {
                                // カールモード
                                MarsCompositor compositor = view.compositor;
                                TextureContext primaryContext = compositor.primaryContext;
                                TextureContext secondaryContext = compositor.secondaryContext;
                                CurlController curlController = view.curlController;

                                CurlController.CurlMode mode = curlController.curlMode;
                                CurlMesh foregroundMesh = curlController.fullMesh;
                                CurlMesh currentMesh = curlController.curlMesh;
                                // In center mode the full mesh shows one page while a side mesh
                                // gets the other page. The reading direction decides which page
                                // goes where.
                                boolean isCenterMode = (mode == CurlController.CurlMode.CENTER);
                                ViewerCore viewerCore = curlController.viewerCore;
                                if (isCenterMode) {
                                    if (viewerCore.isRightToLeft()) {
                                        foregroundMesh.draw(primaryContext, null);
                                        curlController.updateMeshTextures(
                                                curlController.rightMesh, secondaryContext, null);
                                    } else {
                                        foregroundMesh.draw(secondaryContext, null);
                                        curlController.updateMeshTextures(
                                                curlController.leftMesh, primaryContext, null);
                                    }
                                    // The curling mesh then gets both pages, ordered by its
                                    // layout. A layout other than LEFT or RIGHT matches no case,
                                    // so the curling mesh is not updated.
                                    switch (currentMesh.layout) {
                                        case LEFT:
                                            curlController.updateMeshTextures(
                                                    currentMesh, secondaryContext, primaryContext);
                                            break;
                                        case RIGHT:
                                            curlController.updateMeshTextures(
                                                    currentMesh, primaryContext, secondaryContext);
                                            break;
                                    }
                                } else {
                                    // Outside center mode only the full mesh and the curling mesh
                                    // are updated, and the curling mesh gets a single context with
                                    // null as the second argument.
                                    if (viewerCore.isRightToLeft()) {
                                        foregroundMesh.draw(primaryContext, null);
                                        curlController.updateMeshTextures(
                                                currentMesh, secondaryContext, null);
                                    } else {
                                        foregroundMesh.draw(secondaryContext, null);
                                        curlController.updateMeshTextures(
                                                currentMesh, primaryContext, null);
                                    }
                                }
                            }
                        }
                    }
                }
                return true;
            }
            case 3: {
                // This index chooses which of the two decoded identifiers is current. It is read
                // before them and must be 0 or 1, or the later get throws
                // IndexOutOfBoundsException.
                int identifierIndex = stream.readInt();

                ArrayList<ReadingPositionIdentifier> identifiers = new ArrayList<>();
                // The stream always holds exactly two slots, each starting with a validity flag.
                // An invalid slot is still stored as an empty identifier, so list indices match
                // slot positions.
                for (int i = 0; i < 2; i++) {
                    if (!stream.readBoolean()) {
                        // 無効
                        identifiers.add(new ReadingPositionIdentifier());
                    } else {
                        // 有効
                        int charOffset = stream.readInt();
                        int glyphOffset = stream.readInt();
                        // The first string is read but not used.
                        core.readString(stream);
                        String xpath = core.readString(stream);
                        String text = core.readString(stream);
                        // The selector container is created empty; no selector data is read from
                        // the stream.
                        MarsView.CssSelectorContainer cssSelectors = new MarsView.CssSelectorContainer();
                        identifiers.add(new ReadingPositionIdentifier(charOffset, glyphOffset, xpath,
                                text, cssSelectors));
                    }
                }

                ReadingPositionIdentifier currentRpi = identifiers.get(identifierIndex);
                // When the chosen slot is invalid no listener is called, although both slots have
                // already been consumed. Otherwise listeners get the index together with both
                // identifiers.
                if (currentRpi.valid) {
                    for (ViewerStateListener listener : core.stateListeners) {
                        listener.onReadingPositionChanged(identifierIndex, identifiers);
                    }
                }
                return true;
            }
            case 4: {
                int errorCodeInt = stream.readInt();
                for (ViewerErrorListener listener : core.errorListeners) {
                    // Each listener receives its own ViewerError, built from the raw code through
                    // ErrorCodeType.valueOf.
                    listener.onViewerError(new ViewerError(ViewerError.ErrorCodeType.valueOf(errorCodeInt)));
                }
                return true;
            }
            case 5: {
                for (ViewerVsyncRequestListener listener : core.vsyncRequestListeners) {
                    listener.onVsyncRequested();
                }
                return true;
            }
            case 6: {
                // Both ints are always read. A result of -1 skips the callback lookup entirely, so
                // the callback stays registered.
                int notifierId = stream.readInt();
                int result = stream.readInt();
                ViewerCore.NavigationPointNotifier notifier = core.navigationPointNotifier;
                if (result != -1) {
                    SparseArray<ResultCallback> callbacks = notifier.callbacks;
                    ResultCallback callback = callbacks.get(notifierId);
                    if (callback != null) {
                        // The callback is removed before it runs, so a second message with the
                        // same notifier id finds nothing and is ignored.
                        callbacks.remove(notifierId);
                        // A result of -2 resolves the callback with -1 and posts nothing. Any
                        // other result first posts a NavigationCommandTask for the same id to the
                        // main thread, then passes the result to the callback.
                        if (result == -2) {
                            callback.accept(-1);
                        } else {
                            NavigationCommandTask task = new NavigationCommandTask(notifier, notifierId);
                            notifier.getOwner().postToMainThread(task);
                            callback.accept(result);
                        }
                    }
                }
                return true;
            }
            case 7: {
                String word = core.readString(stream);
                for (ViewerFeedbackListener listener : core.feedbackListeners) {
                    listener.onSearchResult(word);
                }
                return true;
            }
            case 8: {
                // Reads nothing and triggers nothing.
                return true;
            }
            case 9: {
                // The page number comes before the spine CFI in the stream.
                int currentPage = stream.readInt();
                String spineCfi = core.readString(stream);
                for (ViewerFeedbackListener listener : core.feedbackListeners) {
                    listener.onPageChanged(currentPage, spineCfi);
                }
                return true;
            }
            case 10: {
                int textCommandId = stream.readInt();
                // If take returns no receiver for this id, the branch throws IllegalStateException
                // before reading anything further.
                TextReceiver textReceiver = core.textReceivers.take(textCommandId);
                if (textReceiver == null) {
                    throw new IllegalStateException();
                }
                // A flag byte of 1 means a string follows, and it goes to onText. Any other byte
                // calls onStart and reads nothing more.
                boolean isNew = stream.readByte() == 1;
                if (isNew) {
                    String text = core.readString(stream);
                    textReceiver.onText(text);
                } else {
                    textReceiver.onStart();
                }
                return true;
            }
            case 11: {
                String cfi = core.readString(stream);
                for (ViewerFeedbackListener listener : core.feedbackListeners) {
                    listener.onNoteAdded(cfi);
                }
                return true;
            }
            case 12: {
                int cfiCachteId = stream.readInt();
                boolean enabled = stream.readBoolean();
                // Listener notification is not done here; it is posted to the main handler with a
                // 5 ms delay.
                core.mainHandler.postDelayed(new FeedbackNotifyTask(core, cfiCachteId, enabled), 5L);
                return true;
            }
            case 13: {
                int jumpId = stream.readInt();
                boolean isBackward = stream.readBoolean();
                // An id with no registered listener is ignored. Otherwise every feedback listener
                // gets the same PageJumpListener along with the direction flag.
                PageJumpListener listener = core.pageJumpListeners.take(jumpId);
                if (listener != null) {
                    for (ViewerFeedbackListener l : core.feedbackListeners) {
                        l.onPageJumpRequested(listener, isBackward);
                    }
                }
                return true;
            }
            case 14: {
                // A true flag means left to right and false means right to left. The direction is
                // stored before any listener runs, so completion listeners see the new value.
                core.pageProgression = stream.readBoolean()
                    ? PageProgression.LEFT_TO_RIGHT : PageProgression.RIGHT_TO_LEFT;

                // Each flag is cleared before reporting, so an error is reported at most once per
                // load. The reports go to the error listeners of the handler's owner.
                if (core.internalOpfErrorHandler.errorReported) {
                    core.internalOpfErrorHandler.errorReported = false;
                    for (ViewerErrorListener listener : core.internalOpfErrorHandler.getOwner().errorListeners) {
                        listener.onViewerError(new ViewerError(ViewerError.ErrorCodeType.EPUB_BROKEN_OPF));
                    }
                }
                if (core.internalNavErrorHandler.errorReported) {
                    core.internalNavErrorHandler.errorReported = false;
                    for (ViewerErrorListener listener : core.internalNavErrorHandler.getOwner().errorListeners) {
                        listener.onViewerError(new ViewerError(ViewerError.ErrorCodeType.EPUB_BROKEN_NAV));
                    }
                }

                // Completion is announced only after any error reports have gone out.
                for (ViewerStateListener listener : core.stateListeners) {
                    listener.onLoadCompleted();
                }
                return true;
            }
            case 15: {
                String imagePath = core.readString(stream);
                for (ViewerFeedbackListener listener : core.feedbackListeners) {
                    listener.onImageTapped(imagePath);
                }
                return true;
            }
            case 16: {
                // The payload is consumed but not forwarded.
                stream.readInt();
                stream.readBoolean();
                return true;
            }
            case 17: {
                // With no cache listener registered, nothing is read, and the whole payload is
                // left in the stream.
                if (core.pageCountsCacheChangeListener != null) {
                    int size = stream.readInt();
                    // A negative count throws NegativeArraySizeException; a count of 0 delivers an
                    // empty array.
                    PageCountCache[] caches = new PageCountCache[size];
                    for (int cacheIndex = 0; cacheIndex < size; cacheIndex++) {
                        PageCountCache cache = new PageCountCache();
                        cache.rfi = stream.readInt();
                        // Enum bytes index values() directly. A value outside the enum's range
                        // throws ArrayIndexOutOfBoundsException, and because readByte is signed,
                        // any byte of 128 or more comes back negative and also throws.
                        cache.auxiliaryPresentation = AuxiliaryPresentationType.values()[stream.readByte()];
                        cache.width = stream.readInt();
                        cache.height = stream.readInt();
                        cache.is = stream.readInt();
                        cache.orientation = ScreenOrientation.values()[stream.readByte()];
                        // Boolean fields arrive as bytes, and only the value 1 counts as true.
                        cache.tps = (stream.readByte() == 1);
                        cache.synthesisType = SynthesisType.values()[stream.readByte()];
                        cache.fontSize = stream.readInt();
                        cache.fontFamily = FontFamily.values()[stream.readByte()];
                        cache.lineHeight = stream.readFloat();
                        cache.ruby = (stream.readByte() == 1);
                        cache.marginTop = stream.readInt();
                        cache.marginBottom = stream.readInt();
                        cache.marginLeft = stream.readInt();
                        cache.marginRight = stream.readInt();
                        // Two strings follow the margins: first the style sheet, then the user
                        // style sheet.
                        String href = core.readString(stream);
                        cache.styleSheet = href;
                        href = core.readString(stream);
                        cache.userStyleSheet = href;
                        // Page offsets are length-prefixed; a size of 0 gives an empty array.
                        int pageOffsetsSize = stream.readInt();
                        int[] offsets = new int[pageOffsetsSize];
                        for (int offsetIdx = 0; offsetIdx < pageOffsetsSize; offsetIdx++) {
                            offsets[offsetIdx] = stream.readInt();
                        }
                        // Arrays.copyOf with the same length produces a separate array with
                        // identical contents.
                        cache.pageCounts = Arrays.copyOf(offsets, pageOffsetsSize);
                        caches[cacheIndex] = cache;
                    }
                    // The listener gets the array only after every entry has decoded, so an
                    // exception partway through delivers nothing.
                    core.pageCountsCacheChangeListener.onPageCountsCacheChanged(caches);
                }
                return true;
            }
            default: {
                // Any kind not handled above replaces the core's graphics context with a new inner
                // instance of the core.
                core.graphicsContext = core.new GraphicsContextImpl();
                MarsView.InternalRenderer renderer = core.renderer;
                // Without a renderer, the new context is stored but no render is requested. With
                // one, the renderer receives the context before the render request.
                if (renderer != null) {
                    renderer.setGraphicsContext(core.graphicsContext);
                    core.requestRender();
                }
                return true;
            }
        }
    }
}
