// Stand-in for Firebase Authentication (com.google.firebase.auth), not served; there is no
// Firebase service here, so nobody is signed in and sign-in fails.
package com.google.firebase.auth;

public interface AuthResult {
}
