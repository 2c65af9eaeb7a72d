/*
 * A no-argument callback that, when invoked, hands a stored IndiesProduct and its int position to
 * a stored two-argument function and returns Unit. The constructor captures all four values, so
 * each instance fixes the product and the index when it is created.
 */
package app.compose.callback;

import jp.quatenex.linemanga.android.data.IndiesProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookActionLambda implements Function0 {
    
    // Both variants pass the product and its index to the block
    public final int variant;
    
    public final Function2 block;
    public final IndiesProduct product;
    public final int index;

    public BookActionLambda(Function2 function2, IndiesProduct indiesProduct, int i, int variant) {this.variant = variant;
        this.block = function2;
        this.product = indiesProduct;
        this.index = i;}

    @Override
    public final Object invoke() {
       int variant = this.variant;
        switch(variant){
            case 0:
                // Function2 takes Object arguments, so the index is boxed before the call; an
                // index of 3 arrives as Integer 3.
                Integer num1 = Integer.valueOf(this.index);
                this.block.invoke(this.product, num1);
                return Unit.INSTANCE;
            default:
                Integer num2 = Integer.valueOf(this.index);
                this.block.invoke(this.product, num2);
                return Unit.INSTANCE;
        }
    }
}
