/*
 * Supplies one of three objects on demand, chosen by the kind fixed at construction. Kind 0 wraps
 * the input FirebaseApp in a new IidStore. Kind 1 treats the input as a class name and creates a
 * ComponentRegistrar from it by reflection. Any other kind returns the input itself, cast to
 * ComponentRegistrar. The input's runtime type must match the kind, otherwise the cast in get()
 * throws ClassCastException.
 */
package app.installation;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.InvocationTargetException;

public final class ComponentFactory2 implements Provider {
    /**
     * Selects the branch of get(); every value other than 0 and 1 takes the default branch.
     */
    public final int kind;
    public final Object input;

    public ComponentFactory2(Object input, int kind) {
        this.kind = kind;
        this.input = input;
    }
    @Override
    public final Object get() {
        Object result;
        Object input = this.input;
        switch (this.kind) {
            case 0:
                result = new IidStore((FirebaseApp)input);
                break;
            case 1:
                result = null;
                String className = (String)input;

                try {
                    Class<?> registrarClass = Class.forName(className);
                    // This check runs before instantiation, so a class that loads but is not a
                    // registrar is rejected without running its constructor.
                    if (!ComponentRegistrar.class.isAssignableFrom(registrarClass)) {
                        throw new InvalidRegistrarException("Class " + className + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                    // Needs a no-argument constructor; an exception thrown inside that constructor
                    // arrives as InvocationTargetException and is rethrown wrapped.
                    result = (ComponentRegistrar)registrarClass.getDeclaredConstructor(new Class[0]).newInstance();
                } catch (ClassNotFoundException e) {
                    // A registrar class that is not present yields null
                } catch (IllegalAccessException e) {
                    throw new InvalidRegistrarException("Could not instantiate " + className + '.', e);
                } catch (InstantiationException e) {
                    throw new InvalidRegistrarException("Could not instantiate " + className + '.', e);
                } catch (NoSuchMethodException e) {
                    throw new InvalidRegistrarException("Could not instantiate " + className, e);
                } catch (InvocationTargetException e) {
                    throw new InvalidRegistrarException("Could not instantiate " + className, e);
                }
                break;
            default:
                result = (ComponentRegistrar)input;
        }

        return result;
    }
}
