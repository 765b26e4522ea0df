package com.evrovo.muzakkir.services;

import com.google.firebase.iid.n;

/**
 * Declares no members; all behaviour comes from the superclass n.
 */
public class FirebaseIDService extends n {
}
