// Stand-in for the old Facebook SDK's signed-in user; no user ever signs in here.
package com.facebook.model;

public interface GraphUser {
    String getName();
}
