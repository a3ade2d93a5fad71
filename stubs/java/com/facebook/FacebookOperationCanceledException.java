// Stand-in for the old Facebook SDK's "cancelled by the user" error.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
