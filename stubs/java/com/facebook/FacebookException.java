// Stand-in for the old Facebook SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
