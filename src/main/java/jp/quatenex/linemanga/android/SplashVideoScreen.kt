/*
 * Plays the splash video with an ExoPlayer created once per composition and shown through a
 * PlayerView embedded with AndroidView, layered over a background-and-logo Box. The player is
 * prepared at creation, set to play by a LaunchedEffect, and watched by a SplashVideoListener
 * attached in a DisposableEffect. That listener sets videoStarted on READY, which drives a 0-to-1
 * alpha animation, and calls onFinished on end or error. Leaving the composition removes the
 * listener and releases the player.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_10

/**
 * スプラッシュ動画を再生する Compose 関数.
 *
 * - `remember` で Player を生成し、Compose lifecycle に同期
 * - `DisposableEffect` で Player.Listener を attach、removal 時に release を呼出
 * - 再生準備完了で動画を alpha フェードインし、それまでは背景とロゴを表示する
 */
@OptIn(UnstableApi::class)
@Composable
fun SplashVideoScreen(
    videoUri: Uri,
    onFinished: () -> Unit
) {
    val context = LocalContext.current
    val videoStarted = remember { mutableStateOf(false) }
    // remember has no key, so one player lives across recompositions and a later videoUri is not
    // picked up; the first URI stays loaded.
    val player = remember {
        ExoPlayer.Builder(context)
            .setRenderersFactory(
                DefaultRenderersFactory(context)
                    // デコーダ初期化失敗時のフォールバックを有効化
                    .setEnableDecoderFallback(true)
            )
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoUri))
                prepare()
            }
    }
    // 再生可能になったら動画をフェードインする
    val videoAlpha by animateFloatAsState(
        targetValue = if (videoStarted.value) 1f else 0f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "splashFadeIn"
    )

    // Keyed on Unit, this runs once after the first composition, so playback begins as soon as
    // preparation reaches READY.
    LaunchedEffect(Unit) {
        player.playWhenReady = true
    }

    DisposableEffect(player) {
        val listener = SplashVideoListener(
            onFinished = onFinished,
            state = videoStarted
        )
        player.addListener(listener)
        // The listener is removed before release, so its callbacks, and with them onFinished,
        // cannot fire while the player shuts down.
        onDispose {
            player.removeListener(listener)
            player.clearVideoTextureView(null)
            player.release()
        }
    }

    // 動画開始前に表示する背景とロゴ
    Box(
        modifier = Modifier.fillMaxSize().background(mangaBg_10),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_logo_splash),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).size(dimensionResource(id = R.dimen.update_splash_logo_icon_size))
        )
    }

    // Drawn after the logo Box, so the video sits on top. Its alpha stays 0 until READY, letting
    // the logo show through, then it fades in linearly over 500 ms.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    useController = false
                    this.player = player
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = videoAlpha }
        )
    }
}
