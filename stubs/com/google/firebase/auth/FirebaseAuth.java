// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: signing in
// anonymously gives a user with a fresh random uid, and nothing leaves this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forResult(new AuthResult(new FirebaseUser(UUID.randomUUID().toString())));
    }

    /** No session is kept here, so there is nothing to end. */
    public void signOut() {
    }
}
