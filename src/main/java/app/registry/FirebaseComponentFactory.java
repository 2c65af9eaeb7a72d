/*
 * Supplies three different Firebase components through one ComponentFactory, chosen by kind and
 * resolved from the ComponentContainer when Firebase requests them. Kind 0 builds a
 * DefaultHeartBeatController directly. Kind 1 and any other value delegate to the performance and
 * remote config registrars, passing the stored Qualified key.
 */
package app.registry;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class FirebaseComponentFactory implements ComponentFactory {
    public final int kind;
    /**
     * Used by all three branches: kind 0 looks up an executor with it, and the others hand it to
     * their registrar.
     */
    public final Qualified qualified;

    public FirebaseComponentFactory(Qualified qualified, int kind) {
        this.kind = kind;
        this.qualified = qualified;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object b(ComponentContainer container) {
        switch (this.kind) {
            case 0:
                // The dependency found with this.qualified is cast to Executor, so for kind 0 the
                // key must resolve to an Executor, or building the controller throws
                // ClassCastException.
                return new DefaultHeartBeatController(container.a(Context.class), container.a(FirebaseApp.class).e(), container.e(Qualified.unqualified(HeartBeatConsumer.class)), container.b(UserAgentPublisher.class), (Executor) container.g(this.qualified));
            case 1:
                return FirebasePerfRegistrar.b(this.qualified, container);
            default:
                return RemoteConfigRegistrar.a(this.qualified, container);
        }
    }
}
