/*
 * Runs one of two pieces of work against a FirebaseInstallations instance, picked by kind. Kinds 0
 * and 1 both just call a(). Any other kind reads the current entry via c() and gets a new entry
 * through b() or f(), depending on the registration status. It then hands that entry to d() and
 * reports the outcome through g() or h(). Failures go to g() and end the run, and the listener set
 * k and the field j are touched only while holding the instance's monitor.
 */
package app.installation;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.IOException;
import java.util.HashSet;

public final class InstallationRegistrationTask implements Runnable {
    public final int kind;
    public final FirebaseInstallations installations;

    public InstallationRegistrationTask(FirebaseInstallations installations, int kind) {
        this.kind = kind;
        this.installations = installations;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.installations.a();
                break;
            case 1:
                this.installations.a();
                break;
            default:
                FirebaseInstallations installations = this.installations;
                PersistedInstallationEntry entry = installations.c();
                PersistedInstallationEntry iidEntry;
                try {
                    // An entry in neither REGISTER_ERROR nor UNREGISTERED goes through b() only
                    // when d.a(entry) returns true; otherwise the task ends without calling d(),
                    // g() or h().
                    if (entry.f() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR && entry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                        if (!installations.d.a(entry)) {
                            return;
                        }

                        iidEntry = installations.b(entry);
                    } else {
                        iidEntry = installations.f(entry);
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.g(e);
                    return;
                }

                // This call comes before the status checks below, so an entry that ends in
                // REGISTER_ERROR, or has h() true, is still passed to d().
                installations.d(iidEntry);
                synchronized(installations) {
                    // Listeners fire only when at least one is registered and c() differs between
                    // the old and new entry; TextUtils.equals treats two nulls as equal, so a
                    // value that stays null fires nothing.
                    if (!(installations.k.size() == 0 || TextUtils.equals(entry.c(), iidEntry.c()))) {
                        for (FidListener listener : (HashSet<FidListener>) installations.k) {
                            listener.a();
                        }
                    }

                }

                if (iidEntry.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                    String installationId = iidEntry.c();
                    synchronized(installations) {
                        installations.j = installationId;
                    }
                }

                if (iidEntry.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
                    FirebaseInstallationsException.Status status = FirebaseInstallationsException.Status.BAD_CONFIG;
                    installations.g(new FirebaseInstallationsException(status));
                    return;
                }

                if (iidEntry.h()) {
                    installations.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }

                installations.h(iidEntry);
        }
    }
}
