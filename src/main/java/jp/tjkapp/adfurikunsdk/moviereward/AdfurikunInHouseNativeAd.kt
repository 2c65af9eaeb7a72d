/*
 * Builds and drives a native ad view that shows either a timed slideshow of prepared image files
 * or a single video followed by an end card, taking its files, timing and click URLs from the
 * shared worker in the companion object. The constructor inflates the layout, picks the content
 * mode, loads the first image or records the video path, and reports failure to the worker when
 * nothing can be shown. In image mode, movieStart posts a main-thread Runnable that steps through
 * the list, and pause and resume cancel and re-post it while keeping the remaining delay. In video
 * mode, setupMediaPlayer adds a TextureView; when its surface is available, startPlayback prepares
 * a MediaPlayer asynchronously, onPrepared starts it, and onCompletion releases it and shows the
 * end card. destory tears down timers, drawables and the player.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import java.io.File
import java.io.FileInputStream

/**
 * Implements the MediaPlayer callbacks itself, so the same instance is registered as the prepared,
 * completion, seek and error listener on the player it creates.
 */
internal class AdfurikunInHouseNativeAd(
    context: Context
) : MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    companion object {

        /**
         * Read by the init block for the content mode, files and URLs, so it must be set before
         * construction. If it is null then, imageContents is false, no video path is found, and
         * the instance tears itself down.
         */
        internal var sAdNetworkWorker: NativeAdWorker_9998? = null

        /**
         * Extra milliseconds added to the remaining slide delay on resume, so a slide that was
         * paused stays on screen for at least this long after returning.
         */
        private const val CONTINUATION_TIME = 500L
    }

    /**
     * Root of the inflated layout, which callers attach to their own hierarchy.
     */
    var mainView: View? = null
    private var mainContent: FrameLayout? = null
    private var endCardView: ImageView? = null
    private var soundIconView: ImageView? = null
    private var privacyIconView: ImageView? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var textureView: TextureView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var playerSurface: Surface? = null
    /**
     * Set once the video has finished. It stops startPlayback and resume from restarting the video
     * behind the end card.
     */
    private var playbackCompleted = false
    private var soundOnBitmap: Bitmap? = null
    private var soundOffBitmap: Bitmap? = null

    private var rewardAdView: AdfurikunRewardAdView? = null

    private var videoPath = ""
    /**
     * This instance's own copy of the image files; the entry at adChangeCount is the slide
     * currently shown.
     */
    private var prepareAdList = ArrayList<File>()
    /**
     * True only when the worker reports image mode (value 1). It decides between the slideshow
     * path and the video path in every public method.
     */
    private var imageContents = true

    private var handler: Handler? = null
    private var adChangeTask: Runnable? = null
    /**
     * Time each slide stays on screen, set by movieStart.
     */
    private var adChangeInterval: Long = 0
    /**
     * Index of the slide on screen; the slideshow ends once it reaches the list size.
     */
    private var adChangeCount = 0
    /**
     * Wall-clock time at which the next slide is due, used by a pause to work out how much delay
     * is left.
     */
    private var adChangeNextTime: Long = 0
    /**
     * Delay used for the last post, or the time still left after a pause.
     */
    private var adChangeDelay: Long = 0

    /**
     * Starts on unless the global sound option is DISABLE; the sound icon toggles it.
     */
    private var soundOn = true

    private var imageDrawable: Drawable? = null
    private var animatedDrawable: AnimatedImageDrawable? = null

    /**
     * Used below API 28, where AnimatedImageDrawable cannot be used; the GIF is passed to the
     * reward view as a stream.
     */
    private var gifStream: FileInputStream? = null

    private val context: Context = context

    init {
        mainView = LayoutInflater.from(context).inflate(R.layout.adfurikun_native_ad, null)
        mainView?.apply {
            mainContent = findViewById(R.id.fl_main_content)
            endCardView = findViewById(R.id.iv_end_card)
            soundIconView = findViewById(R.id.iv_sound_icon)
            privacyIconView = findViewById(R.id.iv_privacy_policy_icon)
        }

        // Any value other than 1, including a null worker, selects video mode.
        imageContents = sAdNetworkWorker?.isImageContents() == 1

        if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
            soundOn = false
        }

        // In image mode this is true only if showAdFile actually put the first file into a view.
        // In video mode a non-empty list is enough.
        val isPrepared = if (imageContents) {
            prepareAdList.addAll(sAdNetworkWorker?.preparedAdList() ?: ArrayList())
            // The worker's list is cleared once copied, so the slideshow works only from
            // prepareAdList.
            sAdNetworkWorker?.preparedAdList()?.clear()

            if (prepareAdList.isEmpty().not()) {
                showAdFile(prepareAdList[0])
            } else {
                false
            }
        } else {
            val contentsList = sAdNetworkWorker?.preparedAdList()
            if (contentsList?.isEmpty() == false) {
                // Video mode leaves the list in the worker: entry 0 is the video, and entry 1 is
                // read below as the end card image.
                videoPath = contentsList[0].toString()
                true
            } else {
                false
            }
        }

        // Failure is reported and resources are released, but construction goes on, so callers
        // still get a view.
        if (isPrepared.not()) {
            sAdNetworkWorker?.failedPlaying()
            destory()
        }

        // Bound to the main looper so slide changes run on the UI thread whatever thread built
        // this object.
        handler = Handler(Looper.getMainLooper())

        privacyIconView?.apply {
            val decodeBase64 =
                GlossomAdsUtils.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAL90lEQVR4AbVZBVRcSdPtz2Xdd+PuLkRxIkjcBYisu7tr3D24hfBj6x53wbLEE2zCMMjgMsLcv+4H6cNGyGqfcx8v3dW37uuuapmoX1IA/FXwN4EiQkN3/ttoLHIrLja/UVJamlBaWppqNpeWlJSY6wm+s45ttKFt6M6d/xYoglyNnOpGuKHBsWPH/iFQxLlzOT2KikqWlZjNF0rLKlBsrsaZC4XYe/gCEr9KQ0T8YRB8Zx3baENb9jFJX3IIFKG5m8F1G/iFjVCnT+e2MJmKNsnIWMsq6rDn0HksWr/DMfHJeNs/xkdalXuYXeBQnmEg+M66v0sbbWjLPuxLDnKRU6D9/NoR1NOZYzAGlJSUmkke/0UKpj2dYFWjw+1qbISjx/RojAjYBrd5sXCbfwWkjm20oS37sC85yEXOHIMpQKAI7fMKNCvuUn5RkMVaj4PHL2LOC0lW5RLm6Dw1Gs6BsXBtFDBk7jY4XQdsow1t2Yd9yUEucpKbPgSKoO9mBcaJgUBJ+YvRVPKVxQZExh+xqTER9naTo+AuIzMyIJaOfxPYlxzkIie56YO+6FOgNVyGfmkaB/nSoaq2Hos27rAo1zAHiV1kFJzmaGe/GeQgFznJvVh80Bd9ChRBLVeOoK7MkyGvs6FB3Mgwh8eC7Rjmr6fsDwG5yEluNTIU9EWf9C24SqBO9xxDsX+NxYEITqtbgzgS/pmgD/qiT/q+mGMKEGhNWm2KpL2xuMy871iWxEe4ncEtX9mELAZDBcP8G8B/E1c5ZZ22E8zVYH+2yTQTl+0aEkmNDbfTt0k0UItAUZvOHEOBeVNRuRWzn0+ytpcgdg7UMddANicaTrMi0GdqGPpPD8eQ2ZFSH32FSNrFYPDsKPSbHi62oegzJUQQzL8YMD0Uw2dHwDUgCi4B0eyPwWLPmOwgPumbGqhFoKiND5V5ztjDWFRui/08Dco1tN59/nYtjk6dxOGgGWHoNG4j+k9aj57j16P7hC0UfIXIBnEDRUj/yZvQZ/xa9PZbRaCX4AGvFVD9l0J1FDivxYjZ4RjpL9yzo5nd9O2ghoLiCis1CZTiw2AqW2Yqs2Pq04nWrlOjMKLJUkIBznMjofqtwLc/psi2VYkCkxlvL0oQJ+vgHBCtp2u4TGn3KWEYHRiMs+cNKCouQ75xWCM7x4j0E+fx5bdH8PpHEnu9FuNfozYIf4SEQDToe6os5tRCTQKluPHnF1Vc+OFAFrjac2qbTtkI/2i089sC38CNqK6uxeVy+NgpqA6L4CLk/AjaU2CnCcHwCdyMqqoaNFfq6+txIvMiZj++VTJ5NUWKrxjREGanFmriAUNlGUvdjOY6fLBup0MC1cF4EGc69twkXlTnpYiO2wkWu90OFgqY9ehmPOC9CcPl653kYxoEBmGs/wbZysrAUlxciu0JO5D42V589+MxikJtbZ0WWlFRhSdfjYByXQvP+dGSoGEOaqEmalOGwuo38opsGP9Egq1n496qA54jMzMUasRSXMy6BBabzQa7fD1LXOIeqDaL4RYYJbEXrQV6U6C5HCxZ2Zeg1PNQ934A1f4TmdaP8eCzQTh5OluLzDOYcJfHcgyeHoLe0yNBLXnFNlCbMhRXJ6SdLcOtcvIYTnFNRo+ZpoavwTuL4sApYdl3IBU5uUaw5OQV4Fa3ZRgwLRhD51BgtBZobhRI294+y+A8Kxiu/uFwnhMmnKugur8v4vO1yKCI70T8CnjMi8Et4yOsaWdLKTBBGYpqUr87kAvlEWp3bbKdMa5c/COhWnyC/Yd+0kSPP78OX393ECwOhwPvLfk/qMGr5GOiwEDvNP5qgS09l2HgtBAM4WowKwqjF0RJ/C7G8nVJmjct4zxUjyXwnCdt7iF2aqI2lWuqLon5/CcKdLjq5YXxFI22vpvhG7ABZeWVYCkwFUPd+RI+WBKjiQ8clr73fyyjEyGjGCUCt14lsJXXci49HOWGxVnsWnpvBGO4sqoaLIZLhejsvQoj5oSLlhAHNVGbyjHV1G/dfhzKKxSu82MZ7A3JEcivXIqI2B1aTNJnEnPqMahur+tpLpcgn7xwI9r4boKzrGkdmxM4tzHb5W/HcVvgPXedtjMVmjF08tqGmB8VAmqiNpVdUFu/5X8CwxyXBTI5hs0Kgxq0GOcuGMBisVrx4ZJITF+wAl5TP8YPOw5r4cxw1XEJPAIj0YGOmx9BERiFVj6bMPWhjcximvFciB6+q2SnCedgOagpu0AEyqMk6vNMKM/QegrUySEr/esfxurk4PLC5aGuzoJagfyVuoa2bBFxs+tSDJkRjM7jKXD9zwS28GQihcCpMQY9GGdOK/Du4u1gHLP8dPIiVN/GGPQMqY+WKaY2lV1oSf16fx4FMkmgk6PdIuzZn6GTofniADNdDV2FPpO2YOzcnwvs5bMczrND4C4j7BYQgd4TN0Op15GSdlYzxCZI+HRaitELYxiDdmqiNpVlqks4eroCd0lqc5lhcnCafCQ5eBtjKS2twKoNiVi6JlEyLxkrN3wqiRKLz77cpx0w09UDH6HfpI0icN0V6+ArUF0WQXVdCtXyE9zmsghff3+EH675PWauQxfZ350DYnDXhAgrNVGbOptf++Z5E+Ani2OPaVHwmh8jybEMYTE/auc796Q2LLaDl8s0rIAauBLqro/l3x+gSHYKFma6X+B6qBEr4BewXgSW6cxfujoOqzd9itDo7/HdjmPcl9mkQ+eTlYlQ/VfICEehx7RIjBMt1HS+wPKGOpVX6XaxsB5vr9nt+IePJAq3tqErZefI19P7hsSicluD0fOjwHYXydaxCyKh2izCjt2p2llM/G4o9QEmLtgIZveNirGgRNbReKgByzFSlpeRMnp/9Q5zUAs1ncqqdFM8LJwzWi58sTcPt/uF2+/0DcaL7yXozf7MuTwo15UYJFnIIGcSDZY45TFJuW7AS+9tB235IafO5MoIroR34BZw2bDZ7KipqQOTqrqmFgyZPFnvjhw/jS1h36K7zyqoIavkoBCOwZI8IwO3cS+2f7HXAGoKDc36t5KHOmWoW3ahGJj0VKK19fhQTHgkCg+/vA0PvRgFvwUh6D4xqPGAqs99DYfNmRLwkhRzngoHbRe+KKdmyeSBU7ci4JlILHw+HPOfCQHh/0QQGNftRkt4tJd47L4cvScHgQnJMyTPAN0lxKiBWs7k1y0TKMXHocySHqeNVltIMneU4HonEfOfsVtxm/cWdJscwh3imqdn1jnNikSrcUG4VWzv9g3CQBE9SNDCT+rGbMZtYzbi1tEbcffYTdxluNxQlGwE0eDWSA5+uOxi3OIcocmZOFNgs1KTQOl7aGZu3abzRcD055Kt3aZEymWGV0NueRTS/P2Dds4C/uWRn+C7hnAQ5OJu0vRO4sT+vNSLT/qmBmoRKGrTl6Z9p4tanLpkN3910AjlHWbnkjOU100trBnQEe2ugNMVuNZFiz54gqfPrw8WgBr2pRS1EChqa7x24h8ClXKx1j+3ElgXm2bjhu02/8+/dtIHfdEnfVODQGviC6FHMi27LiivGnh77X6Lcg0CCYb+CRd3cpKbPuiLPulbcO1fFt6VSoEiMnJtX10saxDJr+MUME7+qJ8+yDVcOMlNH/RFnwJFNNXCh0ZcHP4mUFL+ki4dcqqAtbEZtr9JfHSRIGamkfi3imNfcpCLnOTOqQToiz4FWsNl8NEU+iJPpGRbg7IqgM8OFGLac59aZQlycDvkCDjPi9Vina4FLYq228E+7Kvcgx3k+lw4s8oZc9YggSJu9PObRtOvOHrR6n/C4DCfLAS2JJ3GxKeSrGpsqP1W2RZ7T5djvn+DAJcrwLrh0kYb2rIP+5KDXOQ8fL42QKCIpj6bG0ENxoFeglKqW6Tk2jelX4ItU8jjdxfgtdX7HL6PJ9payclDeYXYBQ41OgQE31nHNtrQln0yTQA5yPWdLCUCRR865q4BPpqDTndiT2Zlj5Tc+mXpBlw4YQTSLgE7My2I32PCluSzWBWTAYLvrGMbbWjLPuxLDoEiNHcz4OOG4Fc2/eWTm/jRLJtbSi7eFMcJ6flIlZEpSTOgnuA769hGG9qyj0ARcb/ivyH+H6dai8N+kbnMAAAAAElFTkSuQmCC")
            if (decodeBase64 != null) {
                // The decoded icon is scaled to a 15 dp square, with filtering.
                val size = GlossomAdsUtils.convertDpToPixel(context, 15).toInt()

                setImageBitmap(
                    Bitmap.createScaledBitmap(
                        decodeBase64,
                        size,
                        size,
                        true
                    )
                )
            }

            setOnClickListener {
                // An empty string is passed when the worker or its URL is missing.
                val url = sAdNetworkWorker?.privacyPolicyUrl ?: ""
                jp.tjkapp.adfurikunsdk.moviereward.Util.openExternalBrowser(url)
            }
        }

        // The end card and sound icon are only set up for video mode.
        if (!imageContents) {

            endCardView?.apply {
                // Errors while decoding the end card are ignored; the card then stays empty but is
                // still clickable.
                try {
                    sAdNetworkWorker?.let {
                        val list = it.preparedAdList()
                        if (list != null && list.size > 1) {
                            setImageDrawable(
                                Drawable.createFromPath(
                                    list[1].toString()
                                )
                            )
                        }
                    }
                } catch (_: Exception) {
                }

                setOnClickListener {
                    sAdNetworkWorker?.getLpUrl()?.let {
                        // onClick is reported only when opening the browser returned true, so a
                        // failed launch is not counted as a click.
                        if (jp.tjkapp.adfurikunsdk.moviereward.Util.openExternalBrowser(it)) {
                            sAdNetworkWorker?.onClick()
                        }
                    }
                }
            }

            val iconSize = GlossomAdsUtils.convertDpToPixel(context, 20).toInt()

            val soundOnBase64 =
                GlossomAdsUtils.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAEn0lEQVR4AV2Uc3AkWxSH77q2bdu2bduM0ZMOJy/mxMnaG07MP7JZTNaKs7ZRb95kZn7v3K5KL07V1xdV97s8zX6P7Ozs6gTj/Pz5s83nzz82fPz83fv9xy/n3r//dO7jx69eX7/+WPv27Y9WBCPkMZXIFQDVCVZY+Kr5uw+f/Z49f/312bOXeFxQhDt370nw+rPnL/H8xZvPb99/9iwvL29MyGM5/CN3PH/+eiSJXpWUPsHly9EIDgnWq4JUupCQEF1QUJBOpQrkdX10dAzKy5+R/NXTFy/eDiJkh7zk0tJnI0pKyv/NyMiCu7ub1sfHx0ASo6+vD+zs7ODm5obAwECoVCqjt5eXwcrKQpuWlo6i4tJvBQVlAwkurcY/7N69e00KCoufJyenwF60+8/H2xv/uLpi39492LljOy6cPw8fH28Igi0cHOxhamKCSxcvwszMRBsXF4+CguKShw8f1icY458HDx575uVdw9bNm7Q7d+zAhnXrsHTxYgQGBKCsrAw8NBoNlixaKIn5ZLm5uUhLS8OiBfO0Gs1NPHpU5EgwdutWcYvc3LyPgiDAy9PTcOb0aURERIAmwu+Rn68BPQTagYiioiLY24u4e/cudu/aqXd3c8f16/mv8/NLG9F2H66Ii0vAoYMH9Fqt1oi/Qq/Xg0d6ejroTPmkSE5OxqmTJ5GakoLQkBDjkkULDJmZ2bhz5/58lnfthjI0NAzmZma6ysEGg0HCaDQSBvBIIYmfn6+0Kn5BKSQ7deoUoqOj0a9n1wr+KvLybgh0yzlRfMmHDx3UVVRUgAcXUchyHjk5ORg9cgTu378PTw8PpKamIiI8HGq1Go0Z00VFRSEzK0fF6OojnZ2c+ZZ1FPI2ufR3YVZWFkaNGC4JPdzdpRXys46Pj+NnS+8zlI4iPZCp1SlOrkpX7N+3V4e/gmSyMCEhAWFhodJte9AKefvs2TM4TdsmYUUYHZtanWTNYmISFqtUwZgyfpzhypUrxtLSUnoCj0C5/Mf2k5KePn6M7OwsREWFSLft9aI=")
            if (soundOnBase64 != null) {
                soundOnBitmap =
                    Bitmap.createScaledBitmap(
                        soundOnBase64,
                        iconSize,
                        iconSize,
                        true
                    )
            }

            val soundOffBase64 =
                GlossomAdsUtils.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAEgUlEQVR4AW2TA5QcWxPHO7Zt27Zt2zZn46y9O1wMlrFtO5NvbW+4+k525iXzovH/1e1z0mGd82sU/n3r3mruZ3v48GFpgmMUF39p8I/h82K93iAr1n88VVz88ZT+w79Sg+Hzos+fP9cnOMbPNQzhAUBpgsvPz6/1XvdB8S6vyPAurwAZmdlITEpm8M/Ml5df9PG9Ti/Py8urSQi1DHYRHO/eFfUhoYKXr97g/IULUGvUVqVKadZoNGaVWmVWKoPZs5XFKIfEC/MLCwt7EYKGsOSXL9/1zn355uv9+w/g7+9nlMtlNpVKZVcoFHB2doafnx+Cg4OhVCrtCrncJvb3Nz548BBU8+XNmzc9CV6Lbzc5OblGZmZO3s2bt+Hq4mySy2Tw9fXBpo0bsWb1Kpw+fRoKhRxOjgchEYt5pFIJnJ0Omm7euo3M7Ny3CQkJ1QmOY5e0tCyxVvs/rFyxzLh2zRosWbwIM6dPR1BgIF6+fAlmsbGxmDd3Dtzd3AQ8PTzgINppjIqKQXp6th/BcfHx8XWePdPqnRwdIZGIbSeOH0d4eDhSU1Pxs0VHR2Pc2DFYvWoVtm7ZAtHOnbSA5dTFBpufrx+0L6J0GRkZtbiE5OQ5ly9fZUnWb9++2fGbWa1WMLt16xYuXDgPmgJMmjABNGWg7pCWlmYfP3a09d69B4iPT5rFUaveISGh2OUgMlssFjCz2Ww8drudvzN7/PgxFi5YgK9fvzIR0N7zcSUd1Mhhg81nz57DixdRHnQojyL9/cW0ws1mMjBjiWTfxYWW2aqqqlKbSgJ8Tm2kUVVtw")
            if (soundOffBase64 != null) {
                soundOffBitmap = Bitmap.createScaledBitmap(
                    soundOffBase64,
                    iconSize,
                    iconSize,
                    true
                )
            }

            // Shown only in video mode. Each tap flips soundOn through applySoundState, which also
            // changes the player volume.
            soundIconView?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    applySoundState(!soundOn)
                }
            }
        }
    }

    /**
     * Can be called before a player exists; startPlayback calls it again after creating one so the
     * volume matches soundOn. On means volume 0.5 on both channels, off means 0.
     */
    private fun applySoundState(newState: Boolean) {
        if (newState) {
            soundIconView?.setImageBitmap(soundOnBitmap)
            mediaPlayer?.setVolume(0.5f, 0.5f)
        } else {
            soundIconView?.setImageBitmap(soundOffBitmap)
            mediaPlayer?.setVolume(0F, 0F)
        }
        soundOn = newState
    }

    /**
     * Replaces the current slide with the given file. Returns true only when a drawable or GIF
     * stream was attached to a new reward view; any exception leaves it false.
     */
    private fun showAdFile(file: File): Boolean {

        var bitmapSetToView = false

        try {
            // The previous animation is stopped and the old view destroyed before decoding, so
            // only one slide animates at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                animatedDrawable?.stop()
                animatedDrawable = null
            }

            rewardAdView?.destroy()
            gifStream = null
            imageDrawable = null

            // On API 28 and above, a file that decodes to a drawable that is not an
            // AnimatedImageDrawable gives null from the cast. No when branch below then matches,
            // and the method returns false.
            if (AdfurikunAdDownloadManager.getFileExtensionSuffix(file.name) == "gif") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    animatedDrawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file))
                            as? AnimatedImageDrawable
                } else {
                    gifStream = FileInputStream(file)
                }
            } else {
                imageDrawable = Drawable.createFromPath(file.absolutePath)
            }

            // If mainContent is null, nothing is added and the result stays false.
            mainContent?.apply {
                removeAllViews()
                val rewardView = AdfurikunRewardAdView(this@AdfurikunInHouseNativeAd.context).apply {
                    // Checked in order: static image first, then animated drawable, then GIF
                    // stream.
                    when {
                        imageDrawable != null -> {
                            setImageDrawable(imageDrawable)
                            bitmapSetToView = true
                        }
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && animatedDrawable != null -> {
                            setImageDrawable(animatedDrawable)
                            animatedDrawable?.start()
                            bitmapSetToView = true
                        }
                        gifStream != null -> {
                            playGifImage(gifStream!!)
                            bitmapSetToView = true
                        }
                    }

                    setOnClickListener {
                        sAdNetworkWorker?.getLpUrl()?.let { url ->
                            if (jp.tjkapp.adfurikunsdk.moviereward.Util.openExternalBrowser(url)) {
                                sAdNetworkWorker?.onClick()
                            }
                        }
                    }
                }
                addView(rewardView)
                rewardAdView = rewardView
            }
        } catch (e: Exception) {
        }

        return bitmapSetToView
    }

    /**
     * Only runs in image mode with more than one file, dividing the close time evenly. For
     * example, 6 seconds and 3 files give 6000/3 = 2000 ms. The slide changes at 2 s and 4 s, and
     * at 6 s the task finds no next file and calls finishPlaying. With one file nothing is
     * scheduled.
     */
    fun movieStart() {
        if (!imageContents) {
            return
        }

        val size = prepareAdList.size
        if (size > 1) {
            adChangeInterval =
                ((sAdNetworkWorker?.getCloseSec() ?: 5) * 1000L) / size

            // Each run advances the index and posts itself again, so a single Runnable drives the
            // whole slideshow.
            adChangeTask = Runnable {
                adChangeCount++
                if (prepareAdList.size > adChangeCount) {
                    showAdFile(
                        prepareAdList[adChangeCount]
                    )
                    adChangeTask?.let {
                        adChangeDelay = adChangeInterval

                        adChangeNextTime = System.currentTimeMillis() + adChangeDelay
                        handler?.postDelayed(it, adChangeInterval)
                    }
                } else {
                    sAdNetworkWorker?.finishPlaying()
                }
            }

            adChangeTask?.let {
                adChangeDelay = adChangeInterval

                adChangeNextTime = System.currentTimeMillis() + adChangeDelay
                handler?.postDelayed(it, adChangeInterval)
            }
        }
    }

    /**
     * With pause true, it saves the time left before cancelling. Next due at T+2000 and paused at
     * T+1500 leaves 500 ms. The value goes negative if the slide was already overdue; resume
     * clamps it to zero.
     */
    private fun cancelAdChangeTask(pause: Boolean) {
        if (pause) {
            adChangeDelay = adChangeNextTime - System.currentTimeMillis()
        }
        adChangeTask?.let { handler?.removeCallbacks(it) }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Stored before starting because startPlayback wraps surfaceTexture in a new Surface.
            surfaceTexture = surface
            startPlayback()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        // Returning true lets the view release the SurfaceTexture. The player goes
        // because its output surface is gone.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            releaseMediaPlayer()
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    @SuppressLint("Recycle")
    private fun startPlayback() {
        // If the surface is not ready yet, playback begins later from onSurfaceTextureAvailable.
        // A completed video is not started again behind the end card.
        if (textureView?.isAvailable != true || playbackCompleted) {
            return
        }
        textureView?.visibility = View.VISIBLE

        var file: FileInputStream? = null

        try {
            // The player is reset before reuse, since a data source can only be set from the idle
            // state. The old Surface is released only after the new one has been created.
            val s = Surface(surfaceTexture)
            mediaPlayer?.reset()
            playerSurface?.release()
            playerSurface = s
            val mediaPlayer =
                mediaPlayer ?: MediaPlayer().apply {
                    setOnPreparedListener(this@AdfurikunInHouseNativeAd)
                    setOnCompletionListener(this@AdfurikunInHouseNativeAd)
                    setOnSeekCompleteListener(this@AdfurikunInHouseNativeAd)
                    setOnErrorListener(this@AdfurikunInHouseNativeAd)
                    setScreenOnWhilePlaying(true)

                    this@AdfurikunInHouseNativeAd.mediaPlayer = this
                }

            // Called after the player exists so its volume matches the current sound state.
            applySoundState(soundOn)

            mediaPlayer.apply {

                setAudioStreamType(AudioManager.STREAM_MUSIC)

                file = FileInputStream(videoPath)
                // The player reads from the file descriptor. The stream is closed in finally
                // whether or not setup succeeded.
                setDataSource(file!!.fd)
                setSurface(s)
                prepareAsync()
            }
        } catch (e: Exception) {
            // Any setup exception is reported to the worker as a playback failure.
            sAdNetworkWorker?.failedPlaying()
        } finally {
            try {
                file?.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Cancels the slide timer without saving a delay. It then drops the handler and task, so later
     * movieStart or resume posts do nothing, and frees drawables, the reward view, the player and
     * its surface.
     */
    fun destory() {
        cancelAdChangeTask(false)

        handler = null
        adChangeTask = null

        imageDrawable = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            animatedDrawable?.stop()
            animatedDrawable = null
        }
        gifStream = null

        rewardAdView?.destroy()

        textureView?.destroyDrawingCache()
        releaseMediaPlayer()
        surfaceTexture = null

        soundOnBitmap = null
        soundOffBitmap = null
    }

    /**
     * Called from destory, from onCompletion and when the surface is destroyed. The fields are set
     * to null so a later resume rebuilds the player through startPlayback.
     */
    private fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            reset()
            release()
        }
        mediaPlayer = null
        playerSurface?.release()
        playerSurface = null
    }

    override fun onSeekComplete(mp: MediaPlayer?) {
    }

    /**
     * Releases the player first, then swaps the sound icon for the end card and tells the worker
     * that playback ended.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        playbackCompleted = true
        releaseMediaPlayer()
        soundIconView?.visibility = View.GONE
        endCardView?.visibility = View.VISIBLE
        sAdNetworkWorker?.finishPlaying()
    }

    /**
     * Seeks back to the start, then starts the player only if it is not already playing.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer?.seekTo(0)?.apply {
            mediaPlayer?.apply {
                if (!isPlaying) {
                    start()
                }
            }
        }
    }

    /**
     * Returning true marks the error as handled, so the player does not also call onCompletion and
     * show the end card.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        sAdNetworkWorker?.failedPlaying()
        return true
    }

    /**
     * In image mode this saves the remaining slide delay and stops the timer. In video mode it
     * pauses the player only when it is playing.
     */
    fun pause() {
        if (imageContents) {
            cancelAdChangeTask(true)
            return
        }
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    /**
     * In image mode it cancels without overwriting the saved delay and does nothing once the
     * slideshow is single or finished. It clamps a negative delay to 0 and adds CONTINUATION_TIME,
     * so 500 ms left is posted after 1000 ms. In video mode it restarts an existing player, or
     * rebuilds one with startPlayback after it was released.
     */
    fun resume() {
        if (imageContents) {
            cancelAdChangeTask(false)
            if (prepareAdList.size <= 1 || prepareAdList.size <= adChangeCount) {
                return
            }
            adChangeTask?.let {
                if (adChangeDelay < 0) {
                    adChangeDelay = 0
                }
                adChangeDelay += CONTINUATION_TIME

                adChangeNextTime = System.currentTimeMillis() + adChangeDelay
                handler?.postDelayed(it, adChangeDelay)
            }
            return
        }
        if (playbackCompleted) {
            return
        }
        mediaPlayer?.apply {
            if (!isPlaying) {
                start()
            }
        } ?: startPlayback()
    }

    /**
     * Video mode only, and only once: the TextureView is created once and later calls return
     * early. Playback does not start here but from the surface listener when the texture becomes
     * available.
     */
    fun setupMediaPlayer() {
        if (imageContents || textureView != null) {
            return
        }

        val view = TextureView(context)
        textureView = view
        view.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        view.surfaceTextureListener = surfaceTextureListener
        mainContent?.addView(view)

        // The whole content area opens the landing page, with the same click rule as the end card.
        mainContent?.setOnClickListener {
            sAdNetworkWorker?.getLpUrl()?.let {
                if (jp.tjkapp.adfurikunsdk.moviereward.Util.openExternalBrowser(it)) {
                    sAdNetworkWorker?.onClick()
                }
            }
        }
    }
}
