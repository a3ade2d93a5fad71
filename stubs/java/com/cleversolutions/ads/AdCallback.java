// Stand-in for a CAS-style mediation's ad callback; the stand-in never calls it.
package com.cleversolutions.ads;

public interface AdCallback {
}
