// Stand-in for Firestore's EventListener.
package com.google.firebase.firestore;

import javax.annotation.Nullable;

public interface EventListener<T> {

    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
