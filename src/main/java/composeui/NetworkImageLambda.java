/*
 * Stores the arguments of a NetworkImage call and replays them on invoke with a Composer and an
 * Integer, returning Unit. The changed mask has bit 0 set and goes through updateChangedFlags.
 * $default is forwarded as stored, and the other values keep the order they were given to the
 * constructor.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImageKt;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NetworkImageLambda implements Function2 {
    public final String $url;
    public final Modifier $modifier;
    public final Alignment $alignment;
    public final String $contentDescription;
    /**
     * Width and height are boxed Integer values, so either may be null and is handed to
     * NetworkImage as null.
     */
    public final Integer $width;
    public final Integer $height;
    public final ContentScale $contentScale;
    public final ImageLoadTransition $transition;
    public final ColorFilter $colorFilter;
    public final Function1 $onState;
    public final int $changed;
    public final int $default;

    public NetworkImageLambda(String str, Modifier modifier, Alignment alignment, String str2, Integer num, Integer num2, ContentScale contentScale, ImageLoadTransition imageLoadTransition, ColorFilter colorFilter, Function1 function1, int i, int i2) {
        this.$url = str;
        this.$modifier = modifier;
        this.$alignment = alignment;
        this.$contentDescription = str2;
        this.$width = num;
        this.$height = num2;
        this.$contentScale = contentScale;
        this.$transition = imageLoadTransition;
        this.$colorFilter = colorFilter;
        this.$onState = function1;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A stored mask of 8 becomes updateChangedFlags(9). A mask that already has bit 0 set is
        // left unchanged by the OR.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        Function1 function1 = this.$onState;
        NetworkImageKt.NetworkImage(this.$url, this.$modifier, this.$alignment, this.$contentDescription, this.$width, this.$height, this.$contentScale, this.$transition, this.$colorFilter, function1, composer, iUpdateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
