// Stand-in for the Facebook SDK 3 class of the same name: the user cancelled the dialog.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
