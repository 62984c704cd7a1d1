// Stand-in for the Facebook SDK 3 class of the same name (the SDK can't be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
