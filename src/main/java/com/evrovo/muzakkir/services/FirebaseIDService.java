package com.evrovo.muzakkir.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares no members; all behaviour comes from the superclass FirebaseInstanceIdService.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {
}
