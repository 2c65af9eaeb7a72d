/*
 * Stores every argument of a DebouncingButton call, including the content lambda and two bit
 * masks, and on invoke with a Composer calls DebouncingButton again with them. Only the changed
 * mask is altered on the way: its force bit is set and it goes through updateChangedFlags. The
 * defaults mask is passed on untouched.
 */
package composeui;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DebouncingButtonWrapper implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final MutableInteractionSource interactionSource;
    public final ButtonElevation elevation;
    public final Shape shape;
    public final BorderStroke border;
    public final ButtonColors colors;
    public final PaddingValues contentPadding;
    public final Function3 content;
    public final int changed;
    /**
     * Mask of which parameters fall back to their defaults; unlike changed, it is forwarded
     * exactly as stored.
     */
    public final int defaults;

    public DebouncingButtonWrapper(Function0 onClick, Modifier modifier, boolean enabled, MutableInteractionSource interactionSource, ButtonElevation elevation, Shape shape, BorderStroke border, ButtonColors colors, PaddingValues contentPadding, Function3 content, int changed, int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.elevation = elevation;
        this.shape = shape;
        this.border = border;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // getClass on the cast value discards it; the cast still throws ClassCastException for a
        // non-Integer, and a null argument throws NullPointerException.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // Setting bit 0 marks the call as forced; for example a stored changed of 4 becomes 5
        // before updateChangedFlags sees it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function3 content = this.content;
        int defaults = this.defaults;
        // Parameter order must match DebouncingButton's signature: the ten stored values, then
        // composer, the updated changed mask and the raw defaults mask.
        DebouncingButtonKt.DebouncingButton(this.onClick, this.modifier, this.enabled, this.interactionSource, this.elevation, this.shape, this.border, this.colors, this.contentPadding, content, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
