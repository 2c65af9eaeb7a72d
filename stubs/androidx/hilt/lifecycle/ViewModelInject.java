// Stand-in for the old androidx.hilt.lifecycle @ViewModelInject (the alpha artifact is not served here): marks a
// ViewModel constructor for injection.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
